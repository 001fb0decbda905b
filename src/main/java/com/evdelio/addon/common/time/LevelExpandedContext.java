/*
 * Holds one fixed level for mixin code to pass along, and offers a tickHead hook taking the tick's
 * time-left supplier and the mixin callback info.
 */
package com.evdelio.addon.common.time;

import java.util.function.BooleanSupplier;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 世界扩展上下文类
 * 
 * 用于在Mixin中传递需要处理的世界实例
 */
public class LevelExpandedContext {
    public final Level level;

    public LevelExpandedContext(Level level) {
        this.level = level;
    }

    public void tickHead(BooleanSupplier pHasTimeLeft, CallbackInfo ci) {
    }
}
