// Stand-in for Goety's JeiRecipeTypes: only the members evdelio calls.
package com.Polarice3.Goety.compat.jei;

public class JeiRecipeTypes {
}
