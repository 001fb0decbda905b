// Stand-in for Goety's IOwned: only the members evdelio calls.
package com.Polarice3.Goety.api.entities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

public interface IOwned {
    @Nullable
    LivingEntity getTrueOwner();

    void setTrueOwner(@Nullable LivingEntity owner);

    @Nullable
    UUID getOwnerId();

    void dismiss();

    boolean hasLifespan();

    void setHasLifespan(boolean hasLifespan);

    void setLifespan(int lifespan);
}
