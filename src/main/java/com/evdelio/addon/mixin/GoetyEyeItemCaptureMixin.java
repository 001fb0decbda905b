/*
 * Copies the BlockPos passed to Goety's EyeItemEntity.signalTo into GatewayUtil.pendingEyePos
 * while pendingEyeCapture is set. It shares those static fields with the ender eye hook, so
 * whichever eye signals last wins.
 */
package com.evdelio.addon.mixin;

import com.Polarice3.Goety.common.entities.projectiles.EyeItemEntity;
import com.evdelio.addon.common.utils.GatewayUtil;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 捕获 Goety EyeItemEntity signalTo(BlockPos) 的目标坐标。
 */
@Mixin(EyeItemEntity.class)
public class GoetyEyeItemCaptureMixin {

    @Inject(method = "signalTo", at = @At("HEAD"), remap = false)
    private void gp$capturePos(BlockPos pos, CallbackInfo ci) {
        // Captured at HEAD, before signalTo acts on the position. The flag is left as it was.
        if (GatewayUtil.pendingEyeCapture) {
            GatewayUtil.pendingEyePos = pos;
        }
    }
}
