// Stand-in for JEI's IFocusGroup: only the members evdelio calls.
package mezz.jei.api.recipe;

public class IFocusGroup {
}
