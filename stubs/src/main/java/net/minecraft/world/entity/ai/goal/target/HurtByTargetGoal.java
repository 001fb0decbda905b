// Stand-in for Minecraft's HurtByTargetGoal: only the members evdelio calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends Goal {
    private final PathfinderMob mob;
    private final Class<?>[] toIgnore;
    private Class<?>[] toIgnoreAlert;
    private boolean alertSameType;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnore) {
        this.mob = mob;
        this.toIgnore = toIgnore;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    // Also makes nearby mobs of the same kind (other than the given classes) target the attacker.
    public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) {
        this.alertSameType = true;
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = mob.m_21188_();
        // Minecraft's goal starts on each new hurt timestamp and checks that the attacker may be
        // targeted; this stub refuses only when the attacker is already the target.
        if (attacker == null || !attacker.m_6084_() || attacker == mob.m_5448_()) {
            return false;
        }
        for (Class<?> c : toIgnore) {
            if (c.isInstance(attacker)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        // Minecraft also drops a target that is beyond follow range or has stayed unseen too long.
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8056_() {
        LivingEntity attacker = mob.m_21188_();
        mob.m_6710_(attacker);
        if (!alertSameType) {
            return;
        }
        double range = mob.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22277_);
        for (Mob other : mob.m_9236_().m_6443_(mob.getClass(), mob.m_20191_().m_82377_(range, 10.0, range),
                e -> e != mob && e.m_5448_() == null)) {
            if (!ignoredForAlert(other)) {
                other.m_6710_(attacker);
            }
        }
    }

    private boolean ignoredForAlert(Mob other) {
        for (Class<?> c : toIgnoreAlert) {
            if (c == other.getClass()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
    }
}
