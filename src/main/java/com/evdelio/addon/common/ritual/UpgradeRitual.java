/*
 * Replaces the ritual's activation item with the recipe result while carrying its data over. After
 * the base finish step, a copy of the result takes the item's tag minus the flesh_casket_cooldown
 * entry and, when both stacks use ItemStackHandler inventories, copies of its stored stacks; one
 * activation item is then consumed and the result goes into slot 0 of the altar.
 */
package com.evdelio.addon.common.ritual;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.Polarice3.Goety.common.ritual.Ritual;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public class UpgradeRitual extends Ritual {
    public UpgradeRitual(RitualRecipe recipe) {
        super(recipe);
    }

    @Override
    public void finish(Level world, BlockPos blockPos, DarkAltarBlockEntity tileEntity, Player castingPlayer, ItemStack activationItem){
        super.finish(world, blockPos, tileEntity, castingPlayer, activationItem);
        ItemStack result = this.recipe.m_8043_(world.m_9598_()).m_41777_();
        if (activationItem.m_41782_()){
            // Copying the tag first keeps the key removal below from touching the activation
            // item's own tag.
            CompoundTag tag = activationItem.m_41783_().m_6426_();
            tag.m_128473_("flesh_casket_cooldown");
            result.m_41751_(tag);
        }
        if (activationItem.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve().orElse(null) instanceof ItemStackHandler ih
                && result.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve().orElse(null) instanceof ItemStackHandler rh) {
            // Only the overlapping slots are copied, so a 27-slot source and a 9-slot result copy
            // slots 0 to 8 and the rest are not carried over.
            for (int i = 0; i < Math.min(ih.getSlots(), rh.getSlots()); i++) rh.setStackInSlot(i, ih.getStackInSlot(i).m_41777_());
        }
        activationItem.m_41774_(1);
        result.m_41678_(world, castingPlayer, 1);
        // Throws a RuntimeException if the altar exposes no handler; the false flag makes the
        // insertion real rather than simulated.
        IItemHandler handler = tileEntity.itemStackHandler.orElseThrow(RuntimeException::new);
        handler.insertItem(0, result, false);
    }
}
