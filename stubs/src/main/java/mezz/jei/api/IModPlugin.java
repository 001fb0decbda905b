// Stand-in for JEI's IModPlugin: only the members evdelio calls.
package mezz.jei.api;

public interface IModPlugin {
}
