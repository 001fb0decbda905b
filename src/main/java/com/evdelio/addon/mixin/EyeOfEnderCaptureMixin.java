/*
 * Copies the BlockPos passed to EyeOfEnder.signalTo into GatewayUtil.pendingEyePos, but only while
 * GatewayUtil.pendingEyeCapture is true. The flag therefore has to be set before the eye is
 * signalled.
 */
package com.evdelio.addon.mixin;

import com.evdelio.addon.common.utils.GatewayUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.projectile.EyeOfEnder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 捕获原版末影之眼 signalTo(BlockPos) 的目标坐标。
 */
@Mixin(EyeOfEnder.class)
public class EyeOfEnderCaptureMixin {

    @Inject(method = "signalTo", at = @At("HEAD"))
    private void gp$capturePos(BlockPos pos, CallbackInfo ci) {
        // The flag is only read here, not cleared, so later signals overwrite the stored position
        // while it stays set.
        if (GatewayUtil.pendingEyeCapture) {
            GatewayUtil.pendingEyePos = pos;
        }
    }
}
