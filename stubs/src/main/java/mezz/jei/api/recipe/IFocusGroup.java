// Stand-in for JEI's IFocusGroup: the ingredients a player is looking up; none in the stand-in.
package mezz.jei.api.recipe;

public class IFocusGroup {
}
