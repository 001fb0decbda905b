// Stand-in for JEI's IRecipeCatalystRegistration: only the members evdelio calls.
package mezz.jei.api.registration;

public class IRecipeCatalystRegistration {
}
