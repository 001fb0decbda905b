// Stand-in for JEI's IRecipeCatalystRegistration: collects the catalysts of recipe types.
package mezz.jei.api.registration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.world.item.ItemStack;

/**
 * A class here, an interface in JEI; catalysts are kept per recipe type, in order.
 */
public class IRecipeCatalystRegistration {
    private final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();

    public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> type : recipeTypes) {
            catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(ingredient);
        }
    }

    public List<ItemStack> getRecipeCatalysts(RecipeType<?> recipeType) {
        return catalysts.getOrDefault(recipeType, List.of());
    }
}
