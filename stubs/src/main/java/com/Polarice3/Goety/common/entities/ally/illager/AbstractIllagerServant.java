// Stand-in for Goety's AbstractIllagerServant: the common base of the illager servants evdelio reaches.
package com.Polarice3.Goety.common.entities.ally.illager;

import com.Polarice3.Goety.api.entities.ally.IServant;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractIllagerServant extends Owned implements IServant {
    private boolean wandering;
    private boolean staying;

    protected AbstractIllagerServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    @Override
    public void setWandering(boolean wandering) {
        this.wandering = wandering;
    }

    @Override
    public void setStaying(boolean staying) {
        this.staying = staying;
    }
}
