package com.evdelio.addon.mixin;

import com.evdelio.addon.common.item.PrototypeItem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels the vanilla ground jump while a prototype jump is charging, and
 * while the jump flag (f_20899_) is set on a player wearing a prototype.
 */
@Mixin(Player.class)
public abstract class PrototypePlayerMixin extends LivingEntity {

    /**
     * Exists only because the mixin extends LivingEntity. Mixin never calls it.
     */
    protected PrototypePlayerMixin(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    // Cancel the ground jump while charging, or while jumping with a prototype.
    @Inject(method = "jumpFromGround", at = @At("HEAD"), cancellable = true)
    private void gp$cancelJumpWhileCharging(CallbackInfo ci) {
        Player player = (Player)(Object) this;
        // Charging takes precedence: any positive charge tick cancels the jump, with or without a
        // prototype.
        if (PrototypeItem.getJumpChargeTick(player) > 0) {
            ci.cancel();
            return;
        }
        // Otherwise the jump is cancelled only while the flag is set on a player holding a
        // prototype.
        if (this.f_20899_ && PrototypeItem.hasAnyPrototype(player)) {
            ci.cancel();
        }
    }
}
