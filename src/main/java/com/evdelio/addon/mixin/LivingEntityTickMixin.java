/*
 * At the head of each LivingEntity tick, where the level's f_46443_ is false, a positive time-stop
 * count is lowered by one. When it reaches zero, the entity's stop is released through
 * TimeStopUtils.use(false, self).
 */
package com.evdelio.addon.mixin;

import com.evdelio.addon.common.time.TimeStopEntityData;
import com.evdelio.addon.common.time.TimeStopUtils;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 时停计数衰减，位于 LivingEntity.tick 最头部。
 */
@Mixin(LivingEntity.class)
public class LivingEntityTickMixin {
    @Inject(method = "tick", at = @At("HEAD"))
    private void gp$tickTimeStopCountdown(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (self.m_9236_().f_46443_) return;

        if (TimeStopEntityData.getTimeStopCount(self) > 0) {
            TimeStopEntityData.setTimeStopCount(self, TimeStopEntityData.getTimeStopCount(self) - 1);
            // Example: a count of 3 goes 2, 1, 0 over three ticks, and the release runs on the
            // third. A count of 0 or below is never touched.
            if (TimeStopEntityData.getTimeStopCount(self) <= 0) {
                TimeStopUtils.use(false, self);
            }
        }
    }
}
