/*
 * Hooks the head of DarkAltarBlockEntity.stopRitual. Only when finished is true, the level is
 * present with f_46443_ false and a current recipe exists, it posts a RitualCompletedEvent on the
 * Forge bus. The event carries the level, the altar's m_58899_ position, the recipe's m_6423_
 * value and its soul cost.
 */
package com.evdelio.addon.mixin;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.evdelio.addon.common.event.RitualCompletedEvent;

import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 黑暗祭坛正常结束仪式时触发仪式完成事件。
 */
@Mixin(DarkAltarBlockEntity.class)
public class DarkAltarBlockEntityMixin {

    /**
     * Running at HEAD means the current ritual recipe is read before stopRitual's body runs.
     */
    @Inject(method = "stopRitual", at = @At("HEAD"), remap = false)
    private void evdelio$onStopRitual(boolean finished, CallbackInfo ci) {
        // Calls with finished false post nothing.
        if (!finished) return;

        DarkAltarBlockEntity altar = (DarkAltarBlockEntity) (Object) this;
        Level level = altar.m_58904_();
        // A null level also ends here, so the event is never posted without one.
        if (level == null || level.f_46443_) return;

        RitualRecipe recipe = altar.getCurrentRitualRecipe();
        // Without a recipe there is no id or soul cost to report.
        if (recipe == null) return;

        MinecraftForge.EVENT_BUS.post(new RitualCompletedEvent(level, altar.m_58899_(),
                recipe.m_6423_(), recipe.getSoulCost()));
    }
}
