// Stand-in for Minecraft's Warden: only the members evdelio calls.
package net.minecraft.world.entity.monster.warden;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Warden extends Monster {
    private final Map<UUID, Integer> anger = new HashMap<>();

    public Warden(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    // Raises the anger at the entity (capped at 150); from 80 up the warden targets it.
    public void m_219387_(Entity entity, int amount, boolean playListeningSound) {
        int level = Math.min(150, anger.getOrDefault(entity.m_20148_(), 0) + amount);
        anger.put(entity.m_20148_(), level);
        if (level >= 80 && entity instanceof LivingEntity living) {
            m_6710_(living);
        }
    }
}
