/*
 * Holds the chestplate list for the deconstruction page: the inputs are mimics made from each
 * chestplate in order, and the output is always one new prototype stack.
 */
package com.evdelio.addon.compat.jei;

import com.evdelio.addon.common.item.PrototypeMimicItem;
import com.evdelio.addon.init.ModItems;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** The deconstruction result: any mimic chestplate becomes a Prototype. */
public record MimicDeconstructionRecipe(List<ItemStack> chestplateCandidates) {

    public List<ItemStack> getInputs() {
        return this.chestplateCandidates.stream().map(PrototypeMimicItem::createFrom).toList();
    }

    public ItemStack getOutput() {
        return new ItemStack(ModItems.PROTOTYPE.get());
    }
}
