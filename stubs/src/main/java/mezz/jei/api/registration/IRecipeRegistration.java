// Stand-in for JEI's IRecipeRegistration: only the members evdelio calls.
package mezz.jei.api.registration;

public class IRecipeRegistration {
}
