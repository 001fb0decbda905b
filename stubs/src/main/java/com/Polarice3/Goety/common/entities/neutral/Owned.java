// Stand-in for Goety's Owned: only the members evdelio calls.
package com.Polarice3.Goety.common.entities.neutral;

import java.util.UUID;

import javax.annotation.Nullable;

import com.Polarice3.Goety.api.entities.IOwned;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

// A mob with an owner and an optional lifespan that counts down each tick.
public class Owned extends PathfinderMob implements IOwned {
    @Nullable
    private UUID ownerId;
    @Nullable
    private LivingEntity owner;
    private boolean hasLifespan;
    private int lifespan;

    public Owned(EntityType<? extends Owned> type, Level level) {
        super(type, level);
        this.setConfigurableAttributes();
    }

    public void setConfigurableAttributes() {
    }

    // Servants take on whoever hurts their owner and whoever their owner hurts.
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21346_.m_25352_(1, new OwnerTargetGoal(true));
        this.f_21346_.m_25352_(2, new OwnerTargetGoal(false));
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.ownerId != null) {
            tag.m_128362_("Owner", this.ownerId);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Owner")) {
            this.ownerId = tag.m_128342_("Owner");
            this.owner = null;
        }
    }

    @Nullable
    @Override
    public LivingEntity getTrueOwner() {
        if (this.owner == null && this.ownerId != null && this.m_9236_() instanceof ServerLevel serverLevel
                && serverLevel.m_8791_(this.ownerId) instanceof LivingEntity living) {
            this.owner = living;
        }
        return this.owner;
    }

    @Override
    public void setTrueOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
        this.ownerId = owner == null ? null : owner.m_20148_();
    }

    @Nullable
    @Override
    public UUID getOwnerId() {
        return this.ownerId;
    }

    @Override
    public void dismiss() {
        this.m_146870_();
    }

    @Override
    public boolean hasLifespan() {
        return this.hasLifespan;
    }

    @Override
    public void setHasLifespan(boolean hasLifespan) {
        this.hasLifespan = hasLifespan;
    }

    @Override
    public void setLifespan(int lifespan) {
        this.lifespan = lifespan;
    }

    public void setLimitedLife(int ticks) {
        this.hasLifespan = true;
        this.lifespan = ticks;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && this.hasLifespan && --this.lifespan <= 0) {
            this.dismiss();
        }
    }

    // Owner-hurt-by (the owner's last attacker) or owner-hurt (the owner's last victim): each one taken once.
    private class OwnerTargetGoal extends Goal {
        private final boolean hurtBy;
        @Nullable
        private LivingEntity taken;

        OwnerTargetGoal(boolean hurtBy) {
            this.hurtBy = hurtBy;
            this.m_7021_(java.util.EnumSet.of(Goal.Flag.TARGET));
        }

        @Nullable
        private LivingEntity candidate() {
            LivingEntity trueOwner = Owned.this.getTrueOwner();
            if (trueOwner == null) {
                return null;
            }
            LivingEntity other = this.hurtBy ? trueOwner.m_21188_() : trueOwner.m_21214_();
            if (other == null || other == this.taken || !other.m_6084_() || other == Owned.this
                    || (other instanceof IOwned owned && owned.getTrueOwner() == trueOwner)) {
                return null;
            }
            return other;
        }

        @Override
        public boolean m_8036_() {
            return this.candidate() != null;
        }

        @Override
        public boolean m_8045_() {
            LivingEntity target = Owned.this.m_5448_();
            return target != null && target.m_6084_();
        }

        @Override
        public void m_8056_() {
            this.taken = this.candidate();
            Owned.this.m_6710_(this.taken);
        }

        @Override
        public void m_8041_() {
            Owned.this.m_6710_(null);
        }
    }
}
