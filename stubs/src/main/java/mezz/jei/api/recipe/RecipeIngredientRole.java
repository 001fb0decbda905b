// Stand-in for JEI's RecipeIngredientRole: only the members evdelio calls.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT, OUTPUT
}
