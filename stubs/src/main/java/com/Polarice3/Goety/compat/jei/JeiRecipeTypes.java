// Stand-in for Goety's JeiRecipeTypes: only the members evdelio calls.
package com.Polarice3.Goety.compat.jei;

import com.Polarice3.Goety.common.crafting.CursedInfuserRecipes;

import mezz.jei.api.recipe.RecipeType;

public class JeiRecipeTypes {
    public static final RecipeType<CursedInfuserRecipes> CURSED_INFUSER =
            RecipeType.create("goety", "cursed_infuser", CursedInfuserRecipes.class);
}
