// Stand-in for Minecraft's AbstractIllager: only the members evdelio calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

public abstract class AbstractIllager extends Raider {
    protected AbstractIllager(EntityType<? extends AbstractIllager> type, Level level) {
        super(type, level);
    }

    public IllagerArmPose m_6768_() {
        return IllagerArmPose.CROSSED;
    }

    public enum IllagerArmPose {
        /**
         * Minecraft's enum has more poses, such as spellcasting.
         */
        CROSSED, ATTACKING, CELEBRATING
    }

    // Lets a raider through the block in front of it while it walks into it (a closed door).
    public static class RaiderOpenDoorGoal extends Goal {
        private final Raider raider;
        private int passTicks;

        public RaiderOpenDoorGoal(AbstractIllager illager, Raider raider) {
            this.raider = raider;
        }

        @Override
        public boolean m_8036_() {
            // Minecraft's goal also needs an active raid, and it opens a real door.
            return raider.f_19862_ && raider.m_21573_().m_26572_();
        }

        @Override
        public boolean m_8045_() {
            return passTicks > 0;
        }

        @Override
        public void m_8056_() {
            passTicks = 20;
            raider.f_19794_ = true;
        }

        @Override
        public void m_8037_() {
            passTicks--;
        }

        @Override
        public void m_8041_() {
            raider.f_19794_ = false;
        }
    }
}
