// Stand-in for JEI's IRecipeSlotsView: the slots of a drawn recipe; drawing is left out.
package mezz.jei.api.gui.ingredient;

public class IRecipeSlotsView {
}
