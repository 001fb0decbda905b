// Stand-in for Goety's JEI Cursed Infuser category: the item that goes in and the item that comes out.
package com.Polarice3.Goety.compat.jei;

import java.util.List;

import com.Polarice3.Goety.common.crafting.CursedInfuserRecipes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class CursedInfuserCategory extends AbstractRecipeCategory<CursedInfuserRecipes> {
    public CursedInfuserCategory(IGuiHelper guiHelper) {
        super(JeiRecipeTypes.CURSED_INFUSER, Component.m_237113_("Cursed Infuser"),
                guiHelper.createDrawableItemStack(ItemStack.f_41583_), 82, 54);
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, CursedInfuserRecipes recipe, IFocusGroup focuses) {
        builder.addSlot(RecipeIngredientRole.INPUT, 1, 19).addItemStacks(List.of(recipe.ingredient.m_43908_()));
        builder.addSlot(RecipeIngredientRole.OUTPUT, 61, 19)
                .addItemStack(recipe.m_8043_(Minecraft.m_91087_().f_91073_.m_9598_()));
    }
}
