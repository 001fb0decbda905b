// Stand-in for Minecraft's EyeOfEnder: only the members evdelio calls.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EyeOfEnder extends Entity {
    @Nullable
    private Vec3 target;

    public EyeOfEnder(EntityType<? extends EyeOfEnder> type, Level level) {
        super(type, level);
    }

    public EyeOfEnder(Level level, double x, double y, double z) {
        this(EntityType.f_20571_, level);
        m_6034_(x, y, z);
    }

    // signalTo: aims at the position (at most 12 blocks away horizontally, rising a little above the thrower).
    public void m_36967_(BlockPos pos) {
        double dx = pos.m_123341_() - m_20185_();
        double dz = pos.m_123343_() - m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist > 12.0) {
            target = new Vec3(m_20185_() + dx / dist * 12.0, m_20186_() + 8.0, m_20189_() + dz / dist * 12.0);
        } else {
            target = new Vec3(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        }
    }

    // Flies toward its target at a fifth of a block per tick and is gone after 80 ticks.
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (target != null) {
            Vec3 to = target.m_82546_(m_20182_());
            if (to.m_82553_() > 0.2) {
                m_146884_(m_20182_().m_82549_(to.m_82541_().m_82490_(0.2)));
            }
        }
        if (f_19797_ > 80) {
            m_146870_();
        }
    }
}
