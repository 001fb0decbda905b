// Stand-in for Minecraft's Raider: only the members evdelio calls.
package net.minecraft.world.entity.raid;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public abstract class Raider extends Monster {
    private boolean celebrating;

    protected Raider(EntityType<? extends Raider> type, Level level) {
        super(type, level);
    }

    public boolean m_37888_() {
        // Nothing in this stub sets this, so it is always false; Minecraft sets it when a raid is
        // won.
        return celebrating;
    }

    /**
     * Empty here, while Minecraft leaves it to each raider type to apply wave buffs.
     */
    public void m_7895_(int wave, boolean unused) {
    }

    public abstract SoundEvent m_7930_();

    // Holds position and faces its target while not yet aggressive.
    public static class HoldGroundAttackGoal extends Goal {
        private final AbstractIllager mob;
        private final float hostileRadiusSqr;

        public HoldGroundAttackGoal(Raider raider, AbstractIllager mob, float hostileRadius) {
            this.mob = mob;
            this.hostileRadiusSqr = hostileRadius * hostileRadius;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = mob.m_5448_();
            return target != null && !mob.m_5912_() && mob.m_21188_() == null
                    && mob.m_20280_(target) > hostileRadiusSqr;
        }

        @Override
        public void m_8056_() {
            mob.m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() {
            LivingEntity target = mob.m_5448_();
            if (target != null) {
                mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
            }
        }
    }
}
