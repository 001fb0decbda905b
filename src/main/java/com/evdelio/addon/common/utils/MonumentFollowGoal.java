/*
 * A goal that makes an owned mob walk toward its true owner once it is far away and stop when it
 * is close. It claims the move and look flags. The start check records the owner. Setup zeroes the
 * water path cost, each tick looks at the owner and rebuilds the path on a delay, and teardown
 * clears the owner, stops navigation and restores the saved water cost.
 */
package com.evdelio.addon.common.utils;

import com.Polarice3.Goety.api.entities.IOwned;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

public class MonumentFollowGoal extends Goal {
    private final Mob mob;
    private final double speedModifier;
    private final float stopDistance;
    private final float startDistance;
    private LivingEntity owner;
    private int timeToRecalcPath;
    private float oldWaterCost;

    public MonumentFollowGoal(Mob mob, double speedModifier, float startDistance, float stopDistance) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * Starts only for an IOwned mob whose owner is non-null, fails m_5833_, and is at least
     * startDistance away. A startDistance of 10 needs a squared distance of 100 or more.
     */
    public boolean m_8036_() {
        if (this.mob instanceof IOwned owned) {
            LivingEntity owner = owned.getTrueOwner();
            if (owner != null && !owner.m_5833_()) {
                if (this.mob.m_20280_(owner) < this.startDistance * this.startDistance) {
                    return false;
                } else {
                    this.owner = owner;
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean m_8045_() {
        // Ends once navigation reports m_26571_ or the owner is within stopDistance; it relies on
        // the owner saved by the start check.
        if (this.mob.m_21573_().m_26571_()) {
            return false;
        } else {
            return !(this.mob.m_20280_(this.owner) <= this.stopDistance * this.stopDistance);
        }
    }

    public void m_8056_() {
        this.timeToRecalcPath = 0;
        this.oldWaterCost = this.mob.m_21439_(BlockPathTypes.WATER);
        this.mob.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    public void m_8041_() {
        this.owner = null;
        this.mob.m_21573_().m_26573_();
        this.mob.m_21441_(BlockPathTypes.WATER, this.oldWaterCost);
    }

    public void m_8037_() {
        this.mob.m_21563_().m_24960_(this.owner, 10.0F, this.mob.m_8132_());
        // The path is rebuilt only when the countdown runs out, which is every m_183277_(10)
        // ticks. Even then it is skipped while nav.m_26572_() is true.
        if (--this.timeToRecalcPath <= 0) {
            this.timeToRecalcPath = this.m_183277_(10);
            PathNavigation nav = this.mob.m_21573_();
            if (!nav.m_26572_()) {
                nav.m_5624_(this.owner, this.speedModifier);
            }
        }
    }
}
