// Stand-in for Minecraft's PathNavigation: only the members evdelio calls.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// No path search: the mob walks straight toward its goal.
public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable
    private Vec3 goal;
    @Nullable
    private Entity followed;
    private double speed;

    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.goal = new Vec3(x, y, z);
        this.followed = null;
        this.speed = speed;
        // Always true here, while Minecraft's navigation returns false when it finds no path to
        // the spot.
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        this.goal = entity.m_20182_();
        this.followed = entity;
        this.speed = speed;
        return true;
    }

    public boolean m_26571_() {
        return goal == null;
    }

    public boolean m_26572_() {
        return !m_26571_();
    }

    public void m_26573_() {
        goal = null;
        followed = null;
    }

    // Steps the mob toward the goal at its movement speed; done within one block.
    public void tick() {
        if (goal == null) {
            return;
        }
        if (followed != null) {
            goal = followed.m_20182_();
        }
        Vec3 to = goal.m_82546_(mob.m_20182_());
        Vec3 flat = new Vec3(to.f_82479_, 0.0, to.f_82481_);
        if (flat.m_82553_() < 1.0) {
            m_26573_();
            return;
        }
        double step = mob.m_21133_(Attributes.f_22279_) * speed;
        Vec3 move = flat.m_82541_().m_82490_(step);
        Vec3 v = mob.m_20184_();
        // The velocity is set outright, while Minecraft steers through the mob's move control
        // along path nodes.
        mob.m_20334_(move.f_82479_, v.f_82480_, move.f_82481_);
        mob.m_146922_((float) (Math.toDegrees(Math.atan2(move.f_82481_, move.f_82479_)) - 90.0));
    }
}
