/*
 * Builds the single mimic combination page: the prototype and the chestplate candidates go in as
 * inputs and the matching mimics come out. The layout reads every candidate from the one recipe,
 * so that recipe covers all chestplates.
 */
package com.evdelio.addon.compat.jei;

import com.evdelio.addon.init.ModItems;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Shows the combination rule: Prototype + any chestplate
 *  → that chestplate's mimic. */
public class MimicCombinationCategory extends AbstractRecipeCategory<MimicCombinationRecipe> {

    private final IDrawable background;

    /**
     * Passes the title key, the prototype item as icon, and a 176 by 60 size that the blank
     * background repeats.
     */
    public MimicCombinationCategory(IGuiHelper guiHelper) {
        super(EvdeLioRecipeTypes.MIMIC_COMBINATION,
                Component.m_237115_("jei.evdelio.category.mimic_combination"),
                guiHelper.createDrawableItemStack(new ItemStack(ModItems.PROTOTYPE.get())),
                176,
                60);
        this.background = guiHelper.createBlankDrawable(176, 60);
    }

    public IDrawable getBackground() {
        return this.background;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, MimicCombinationRecipe recipe, IFocusGroup focuses) {
        builder.addSlot(RecipeIngredientRole.INPUT, 26, 3)
                .setStandardSlotBackground()
                .addItemStack(recipe.getPrototype());
        // Candidates and outputs come from the same chestplate list in the same order, so entry i
        // of this slot corresponds to entry i of the output slot.
        builder.addSlot(RecipeIngredientRole.INPUT, 66, 3)
                .setStandardSlotBackground()
                .addItemStacks(recipe.chestplateCandidates());
        builder.addSlot(RecipeIngredientRole.OUTPUT, 116, 22)
                .setOutputSlotBackground()
                .addItemStacks(recipe.getOutputs());
    }
}
