/*
 * While TimeStopUtils.isTimeStop and ClientContext.isTimeStop_andSameDimension are both true,
 * renderEntity's partialTicks argument is rewritten per entity and tickRain is cancelled at its
 * head. When either flag is false, both pass through unchanged.
 */
package com.evdelio.addon.mixin;

import com.evdelio.addon.client.ClientContext;
import com.evdelio.addon.common.time.TimeContext;
import com.evdelio.addon.common.time.TimeStopUtils;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 时停期间调整实体渲染的 partialTick，并暂停降雨更新。
 */
@Mixin(LevelRenderer.class)
public class LevelRendererMixin {

    /**
     * 时停中让静止实体partialTick归零，其他实体自行继续
     */
    @ModifyVariable(method = "renderEntity", at = @At("HEAD"), argsOnly = true)
    private float gp$modifyEntityPartialTicks(float partialTicks, Entity entity) {
        if (TimeStopUtils.isTimeStop && ClientContext.isTimeStop_andSameDimension) {
            if (TimeStopUtils.canMove(entity)) {
                // Entities allowed to move take f_92518_ from TimeContext.Client.timer instead of
                // the renderer's value, so their interpolation follows that timer.
                return TimeContext.Client.timer.f_92518_;
            }
            // Zero makes a frozen entity render at its previous-tick state, with no interpolation
            // between frames.
            return 0.0f;
        }
        return partialTicks;
    }

    @Inject(method = "tickRain", at = @At(value = "HEAD"), cancellable = true)
    private void gp$tickRain(Camera camera, CallbackInfo ci) {
        if (TimeStopUtils.isTimeStop && ClientContext.isTimeStop_andSameDimension) {
            // Cancelling skips the whole rain update for this frame.
            ci.cancel();
        }
    }
}
