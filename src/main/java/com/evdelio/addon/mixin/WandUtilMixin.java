/*
 * Adds a fallback to WandUtil.findWand for players: when the original lookup returns an empty
 * stack, the stack that PhantomWandManager holds for the player's UUID is returned instead.
 */
package com.evdelio.addon.mixin;

import com.Polarice3.Goety.utils.WandUtil;
import com.evdelio.addon.common.utils.PhantomWandManager;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Intercept WandUtil.findWand to return the player's Phantom Wand, held by
 * PhantomWandManager, when no normal wand is found.
 */
@Mixin(WandUtil.class)
public class WandUtilMixin {

    @Inject(method = "findWand", at = @At("RETURN"), cancellable = true, remap = false)
    private static void gp$checkPhantomWand(LivingEntity livingEntity, CallbackInfoReturnable<ItemStack> cir) {
        // The original result is kept whenever it is a non-empty wand, so the fallback never
        // replaces a real wand.
        if (!cir.getReturnValue().m_41619_()) return;
        // Only players are covered, because the stored wand is looked up by the player's UUID.
        if (livingEntity instanceof Player player) {
            ItemStack phantom = PhantomWandManager.get(player.m_20148_());
            // An empty stored stack leaves the empty original result.
            if (!phantom.m_41619_()) {
                cir.setReturnValue(phantom);
            }
        }
    }
}
