// Stand-in for Minecraft's NearestAttackableTargetGoal: only the members evdelio calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final int randomInterval;
    @Nullable
    private final Predicate<LivingEntity> selector;
    @Nullable
    private T target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    /**
     * mustSee and mustReach are ignored here, while Minecraft's goal requires line of sight or a
     * reachable path when they are set.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
            boolean mustReach, @Nullable Predicate<LivingEntity> selector) {
        this.mob = mob;
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.selector = selector;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    // Picks the nearest living entity of the type within follow range.
    @Override
    public boolean m_8036_() {
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) {
            return false;
        }
        double range = mob.m_21133_(Attributes.f_22277_);
        target = null;
        for (T e : mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82377_(range, 4.0, range),
                e -> e != mob && e.m_6084_() && (selector == null || selector.test(e)))) {
            if (target == null || mob.m_20280_(e) < mob.m_20280_(target)) {
                target = e;
            }
        }
        return target != null;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity current = mob.m_5448_();
        // Minecraft also gives up on a target outside follow range or unseen too long.
        return current != null && current.m_6084_();
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(target);
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
    }
}
