// Stand-in for Goety's VindicatorServant: only the members evdelio calls.
package com.Polarice3.Goety.common.entities.ally.illager;

import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class VindicatorServant extends AbstractIllagerServant {
    public VindicatorServant(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }
}
