// Stand-in for Goety's CastSpellTrap: only the members evdelio calls.
package com.Polarice3.Goety.common.entities.util;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

// A spell circle left by its owner; it is discarded when its duration runs out.
public class CastSpellTrap extends Entity {
    @Nullable
    private LivingEntity owner;
    private int duration = 100;

    public CastSpellTrap(EntityType<? extends CastSpellTrap> type, Level level) {
        super(type, level);
    }

    @Nullable
    public LivingEntity m_269323_() {
        return this.owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && --this.duration <= 0) {
            this.m_146870_();
        }
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
