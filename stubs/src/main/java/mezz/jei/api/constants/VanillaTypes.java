// Stand-in for JEI's VanillaTypes: only the members evdelio calls.
package mezz.jei.api.constants;

public class VanillaTypes {
}
