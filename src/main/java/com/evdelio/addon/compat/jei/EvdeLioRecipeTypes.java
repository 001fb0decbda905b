/*
 * Defines the three JEI recipe types under the evdelio namespace, each typed to its recipe class.
 * The plugin adds recipes against these same constants, and the categories are registered against
 * them too.
 */
package com.evdelio.addon.compat.jei;

import mezz.jei.api.recipe.RecipeType;

public class EvdeLioRecipeTypes {

    public static final RecipeType<MimicCombinationRecipe> MIMIC_COMBINATION = RecipeType.create(
            "evdelio", "mimic_combination", MimicCombinationRecipe.class);

    public static final RecipeType<MimicDeconstructionRecipe> MIMIC_DECONSTRUCTION = RecipeType.create(
            "evdelio", "mimic_deconstruction", MimicDeconstructionRecipe.class);

    public static final RecipeType<CondenserRecipe> CONDENSER = RecipeType.create(
            "evdelio", "condenser", CondenserRecipe.class);

    /**
     * Holds only constants and is never instantiated.
     */
    private EvdeLioRecipeTypes() {}
}
