// Stand-in for Goety's ModRitualFactory: only the members evdelio calls.
package com.Polarice3.Goety.common.ritual;

import java.util.function.Function;

import com.Polarice3.Goety.common.crafting.RitualRecipe;

// Makes the Ritual that carries out a recipe.
public class ModRitualFactory {
    private final Function<RitualRecipe, Ritual> constructor;

    public ModRitualFactory(Function<RitualRecipe, Ritual> constructor) {
        this.constructor = constructor;
    }

    public Ritual create(RitualRecipe recipe) {
        return this.constructor.apply(recipe);
    }
}
