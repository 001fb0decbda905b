// Stand-in for JEI's IRecipeSlotBuilder: only the members evdelio calls.
package mezz.jei.api.gui.builder;

public class IRecipeSlotBuilder {
}
