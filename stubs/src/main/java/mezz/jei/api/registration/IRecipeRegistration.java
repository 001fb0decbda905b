// Stand-in for JEI's IRecipeRegistration: collects recipes by type and ingredient info pages.
package mezz.jei.api.registration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Item;

/**
 * Stores what it is given so it can be read back, while JEI's IRecipeRegistration is an interface
 * feeding its own recipe manager.
 */
public class IRecipeRegistration {
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final List<InfoPage> infoPages = new ArrayList<>();

    // An info page: the ingredients it describes and its lines.
    public record InfoPage(List<?> ingredients, List<Component> lines) {
    }

    public List<Object> getRecipes(RecipeType<?> recipeType) {
        return recipes.getOrDefault(recipeType, List.of());
    }

    public List<InfoPage> getInfoPages() {
        return infoPages;
    }

    public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipeList) {
        recipes.computeIfAbsent(recipeType, t -> new ArrayList<>()).addAll(recipeList);
    }

    public <T> void addIngredientInfo(List<T> ingredients, IIngredientType<T> ingredientType, Component... descriptionComponents) {
        infoPages.add(new InfoPage(ingredients, List.of(descriptionComponents)));
    }

    public void addIngredientInfo(Item ingredient, Component... descriptionComponents) {
        infoPages.add(new InfoPage(List.of(new ItemStack(ingredient)), List.of(descriptionComponents)));
    }
}
