// Stand-in for Goety's Owned: only the members evdelio calls.
package com.Polarice3.Goety.common.entities.neutral;

import java.util.UUID;

import javax.annotation.Nullable;

import com.Polarice3.Goety.api.entities.IOwned;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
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
}
