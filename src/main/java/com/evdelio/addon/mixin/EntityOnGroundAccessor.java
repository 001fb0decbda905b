/*
 * Mixin accessor: casting an Entity to this interface lets other code write its onGround field
 * through setOnGround.
 */
package com.evdelio.addon.mixin;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * 暴露 Entity 的 onGround 字段 setter。
 */
@Mixin(Entity.class)
public interface EntityOnGroundAccessor {
    @Accessor("onGround")
    void setOnGround(boolean onGround);
}
