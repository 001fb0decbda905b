package com.evdelio.addon.mixin;

import com.evdelio.addon.common.item.PrototypeItem;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Boosts the player's vanilla auto-step height to 1.5 blocks
 * when wearing a prototype.
 */
@Mixin(Entity.class)
public abstract class PrototypeStepHeightMixin {

    /**
     * Hooks every Entity, but overrides only players with a prototype; everything else falls
     * through to vanilla. The fixed 1.5 replaces any other step value.
     */
    @Inject(method = "maxUpStep", at = @At("HEAD"), cancellable = true)
    private void gp$overrideMaxUpStep(CallbackInfoReturnable<Float> cir) {
        if ((Object) this instanceof Player player) {
            if (PrototypeItem.hasAnyPrototype(player)) {
                // 1.5 blocks: steps up full blocks without needing a jump
                cir.setReturnValue(1.5f);
            }
        }
    }
}
