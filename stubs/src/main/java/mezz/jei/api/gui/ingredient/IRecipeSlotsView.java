// Stand-in for JEI's IRecipeSlotsView: only the members evdelio calls.
package mezz.jei.api.gui.ingredient;

public class IRecipeSlotsView {
}
