// Stand-in for Minecraft's MemoryModuleType: only the members evdelio calls.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.util.Unit;

public class MemoryModuleType<U> {
    // DIG_COOLDOWN, IS_EMERGING
    public static final MemoryModuleType<Unit> f_217770_ = new MemoryModuleType<>();
    public static final MemoryModuleType<Unit> f_217786_ = new MemoryModuleType<>();
}
