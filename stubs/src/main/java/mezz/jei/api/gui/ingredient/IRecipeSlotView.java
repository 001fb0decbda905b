// Stand-in for JEI's IRecipeSlotView: one slot of a drawn recipe.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotView {
}
