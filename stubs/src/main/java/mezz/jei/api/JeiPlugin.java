// Stand-in for JEI's JeiPlugin: only the members evdelio calls.
package mezz.jei.api;

public @interface JeiPlugin {
}
