// Stand-in for Goety's ServerParticleUtil: only the members evdelio calls.
package com.Polarice3.Goety.utils;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class ServerParticleUtil {
    public static void addParticlesAroundMiddleSelf(ServerLevel level, ParticleOptions particle, Entity entity) {
        level.m_8767_(particle, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2.0F, entity.m_20189_(),
                5, entity.m_20205_() / 2.0F, entity.m_20206_() / 4.0F, entity.m_20205_() / 2.0F, 0.0D);
    }

    // A ring of particles around the entity's feet.
    public static void addAuraParticles(ServerLevel level, ParticleOptions particle, Entity entity, float radius) {
        for (int i = 0; i < 16; i++) {
            double angle = Math.PI * 2.0D * i / 16.0D;
            level.m_8767_(particle, entity.m_20185_() + Math.cos(angle) * radius, entity.m_20186_() + 0.1D,
                    entity.m_20189_() + Math.sin(angle) * radius, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    public static void sendAlwaysVisibleParticles(ServerLevel level, ParticleOptions particle, double x, double y, double z,
                                                  int count, double xOffset, double yOffset, double zOffset, double speed) {
        level.m_8767_(particle, x, y, z, count, xOffset, yOffset, zOffset, speed);
    }
}
