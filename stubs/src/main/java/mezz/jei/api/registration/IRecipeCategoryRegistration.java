// Stand-in for JEI's IRecipeCategoryRegistration: collects the plugin's recipe categories.
package mezz.jei.api.registration;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

/**
 * Makes its own helpers; JEI's addRecipeCategories takes any IRecipeCategory, not only this
 * abstract class.
 */
public class IRecipeCategoryRegistration {
    private final IJeiHelpers jeiHelpers = new IJeiHelpers();
    private final List<AbstractRecipeCategory<?>> categories = new ArrayList<>();

    public IJeiHelpers getJeiHelpers() {
        return jeiHelpers;
    }

    public List<AbstractRecipeCategory<?>> getRecipeCategories() {
        return categories;
    }

    public void addRecipeCategories(AbstractRecipeCategory<?>... recipeCategories) {
        categories.addAll(List.of(recipeCategories));
    }
}
