// Stand-in for JEI's IDrawable: only the members evdelio calls.
package mezz.jei.api.gui.drawable;

public class IDrawable {
}
