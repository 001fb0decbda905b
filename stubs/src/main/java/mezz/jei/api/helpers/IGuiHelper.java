// Stand-in for JEI's IGuiHelper: only the members evdelio calls.
package mezz.jei.api.helpers;

public class IGuiHelper {
}
