/*
 * Carries the chestplate list for the combination page and derives its stacks from it, making new
 * stacks on each call.
 */
package com.evdelio.addon.compat.jei;

import com.evdelio.addon.common.item.PrototypeMimicItem;
import com.evdelio.addon.init.ModItems;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** A JEI-only recipe carrying a concrete chestplate candidate list. */
public record MimicCombinationRecipe(List<ItemStack> chestplateCandidates) {

    public ItemStack getPrototype() {
        return new ItemStack(ModItems.PROTOTYPE.get());
    }

    /** A single representative mimic output. */
    public ItemStack getOutput() {
        // Always built from the same fixed item, whatever the candidate list holds.
        return PrototypeMimicItem.createFrom(new ItemStack(Items.f_42469_));
    }

    public List<ItemStack> getOutputs() {
        // One mimic per candidate in candidate order; an empty candidate list gives an empty list.
        return this.chestplateCandidates.stream().map(PrototypeMimicItem::createFrom).toList();
    }
}
