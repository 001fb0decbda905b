// Stand-in for JEI's IRecipeSlotBuilder: one slot with its position, ingredients and tooltip callbacks.
package mezz.jei.api.gui.builder;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;

/**
 * A concrete class that is also its own slot view, while in JEI the builder is an interface and
 * tooltip callbacks get a separate view of the laid-out slot.
 */
public class IRecipeSlotBuilder implements IRecipeSlotView {
    private final RecipeIngredientRole role;
    private final int x;
    private final int y;
    private final List<Object> ingredients = new ArrayList<>();
    private final List<IRecipeSlotRichTooltipCallback> tooltipCallbacks = new ArrayList<>();
    private String background = "";

    public IRecipeSlotBuilder(RecipeIngredientRole role, int x, int y) {
        this.role = role;
        this.x = x;
        this.y = y;
    }

    public RecipeIngredientRole getRole() {
        return role;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public List<Object> getAllIngredients() {
        return ingredients;
    }

    // The slot's tooltip lines from its callbacks, as JEI builds them when the slot is hovered.
    public List<Component> getTooltip() {
        ITooltipBuilder tooltip = new ITooltipBuilder();
        tooltipCallbacks.forEach(callback -> callback.onRichTooltip(this, tooltip));
        return tooltip.getLines();
    }

    public IRecipeSlotBuilder setStandardSlotBackground() {
        // Only records a name, while JEI draws a slot sprite behind the slot.
        background = "standard";
        return this;
    }

    public IRecipeSlotBuilder setOutputSlotBackground() {
        background = "output";
        return this;
    }

    public IRecipeSlotBuilder addItemStack(ItemStack stack) {
        ingredients.add(stack);
        return this;
    }

    public IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks) {
        ingredients.addAll(stacks);
        return this;
    }

    public IRecipeSlotBuilder addFluidStack(Fluid fluid, long amount) {
        ingredients.add(new FluidStack(fluid, (int) amount));
        return this;
    }

    public IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback) {
        tooltipCallbacks.add(callback);
        return this;
    }
}
