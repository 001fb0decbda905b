/*
 * Cancels ItemEntity.hurt at its head with a false result whenever PrototypeItem.isPrototype
 * accepts the entity's m_32055_ stack. No damage source reaches that item entity's own damage
 * handling.
 */
package com.evdelio.addon.mixin;

import com.evdelio.addon.common.item.PrototypeItem;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 阻止原型被攻击销毁。
 */
@Mixin(ItemEntity.class)
public class ItemEntityPrototypeMixin {
    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void gp$protectPrototypeItem(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        ItemEntity self = (ItemEntity) (Object) this;
        if (PrototypeItem.isPrototype(self.m_32055_())) {
            // Setting the return value cancels the method. Other item entities keep the normal
            // hurt path.
            cir.setReturnValue(false);
        }
    }
}
