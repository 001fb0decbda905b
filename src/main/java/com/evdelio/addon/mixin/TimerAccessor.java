/*
 * Reads and writes the client Timer's msPerTick field, the milliseconds per game tick.
 */
package com.evdelio.addon.mixin;

import net.minecraft.client.Timer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for the client Timer's msPerTick field.
 */
@Mixin(Timer.class)
public interface TimerAccessor {

    @Accessor("msPerTick")
    float gp$getMsPerTick();

    @Mutable
    @Accessor("msPerTick")
    void gp$setMsPerTick(float msPerTick);
}
