/*
 * At the head of each ItemEntity tick, prototype stacks are checked against a fixed floor. When
 * the entity's m_20186_ value is below -64.0, it is moved to the same x and z at 260.0 via
 * m_6034_, and m_20334_ is zeroed.
 */
package com.evdelio.addon.mixin;

import com.evdelio.addon.common.item.PrototypeItem;

import net.minecraft.world.entity.item.ItemEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 原型虚空保护：原型落入世界底部前传送回高空，速度归零。
 */
@Mixin(ItemEntity.class)
public class ItemEntityVoidMixin {
    @Inject(method = "tick", at = @At("HEAD"))
    private void gp$voidProtectPrototype(CallbackInfo ci) {
        ItemEntity self = (ItemEntity) (Object) this;
        if (!PrototypeItem.isPrototype(self.m_32055_())) return;
        // Strictly below: an item at -64.5 is moved, one at -64.0 or -63.9 is not.
        if (self.m_20186_() < -64.0) {
            self.m_6034_(self.m_20185_(), 260.0, self.m_20189_());
            // Zeroing after the move stops any fall speed carried over from before.
            self.m_20334_(0, 0, 0);
        }
    }
}
