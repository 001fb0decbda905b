// Stand-in for JEI's AbstractRecipeCategory: only the members evdelio calls.
package mezz.jei.api.recipe.category;

public class AbstractRecipeCategory<T> {
}
