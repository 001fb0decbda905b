// Stand-in for JEI's IRecipeCategoryRegistration: only the members evdelio calls.
package mezz.jei.api.registration;

public class IRecipeCategoryRegistration {
}
