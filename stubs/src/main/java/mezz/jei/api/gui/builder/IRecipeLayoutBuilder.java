// Stand-in for JEI's IRecipeLayoutBuilder: only the members evdelio calls.
package mezz.jei.api.gui.builder;

public class IRecipeLayoutBuilder {
}
