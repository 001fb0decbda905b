// Stand-in for JEI's RecipeType: only the members evdelio calls.
package mezz.jei.api.recipe;

public class RecipeType<T> {
}
