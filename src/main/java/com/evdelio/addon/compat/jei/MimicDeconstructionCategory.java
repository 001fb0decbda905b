/*
 * Builds the mimic deconstruction page, the reverse of the combination page. One input slot holds
 * every mimic made from the chestplate list and one output slot holds the prototype. Its category
 * icon is a mimic made from a fixed item.
 */
package com.evdelio.addon.compat.jei;

import com.evdelio.addon.common.item.PrototypeMimicItem;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Shows the deconstruction rule: any mimic chestplate yields one Prototype. */
public class MimicDeconstructionCategory extends AbstractRecipeCategory<MimicDeconstructionRecipe> {

    private final IDrawable background;

    /**
     * The 120 by 60 size passed here is repeated for the blank background.
     */
    public MimicDeconstructionCategory(IGuiHelper guiHelper) {
        super(EvdeLioRecipeTypes.MIMIC_DECONSTRUCTION,
                Component.m_237115_("jei.evdelio.category.mimic_deconstruction"),
                guiHelper.createDrawableItemStack(PrototypeMimicItem.createFrom(new ItemStack(Items.f_42469_))),
                120,
                60);
        this.background = guiHelper.createBlankDrawable(120, 60);
    }

    public IDrawable getBackground() {
        return this.background;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, MimicDeconstructionRecipe recipe, IFocusGroup focuses) {
        // Inputs sit at y 3 and the output lower at y 22, the same vertical offsets as the
        // combination page.
        builder.addSlot(RecipeIngredientRole.INPUT, 26, 3)
                .setStandardSlotBackground()
                .addItemStacks(recipe.getInputs());
        builder.addSlot(RecipeIngredientRole.OUTPUT, 66, 22)
                .setOutputSlotBackground()
                .addItemStack(recipe.getOutput());
    }
}
