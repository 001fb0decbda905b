// Stand-in for Goety's AbstractBeam: only the members evdelio calls.
package com.Polarice3.Goety.common.entities.projectiles;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

// A beam cast by its owner; an item-based beam follows the wand in use.
public abstract class AbstractBeam extends Entity {
    public boolean itemBase = true;
    @Nullable
    private LivingEntity owner;

    protected AbstractBeam(EntityType<? extends AbstractBeam> type, Level level) {
        super(type, level);
    }

    @Nullable
    public LivingEntity getOwner() {
        return this.owner;
    }

    public void setItemBase(boolean itemBase) {
        this.itemBase = itemBase;
    }
}
