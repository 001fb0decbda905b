// Stand-in for JEI's IRecipeLayoutBuilder: collects a recipe's slots.
package mezz.jei.api.gui.builder;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.recipe.RecipeIngredientRole;

/**
 * A class here, an interface in JEI; slots are kept in order.
 */
public class IRecipeLayoutBuilder {
    private final List<IRecipeSlotBuilder> slots = new ArrayList<>();

    public List<IRecipeSlotBuilder> getSlots() {
        return slots;
    }

    public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
        IRecipeSlotBuilder slot = new IRecipeSlotBuilder(role, x, y);
        slots.add(slot);
        return slot;
    }
}
