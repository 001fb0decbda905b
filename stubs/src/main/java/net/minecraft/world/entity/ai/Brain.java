// Stand-in for Minecraft's Brain: only the members evdelio calls.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private final Map<MemoryModuleType<?>, Long> expiries = new HashMap<>();

    // setMemoryWithExpiry: the memory is forgotten after ttl ticks
    public <U> void m_21882_(MemoryModuleType<U> type, U value, long ttl) {
        memories.put(type, value);
        expiries.put(type, ttl);
    }

    // hasMemoryValue
    public boolean m_21874_(MemoryModuleType<?> type) {
        return memories.containsKey(type);
    }

    // tick: timed memories count down and are forgotten at 0
    public void m_21865_(ServerLevel level, E entity) {
        expiries.replaceAll((type, ttl) -> ttl - 1);
        expiries.entrySet().removeIf(e -> {
            if (e.getValue() <= 0) {
                memories.remove(e.getKey());
                return true;
            }
            return false;
        });
    }
}
