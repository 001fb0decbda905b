// Stand-in for Goety's CursedInfuserRecipes: only the members evdelio calls.
package com.Polarice3.Goety.common.crafting;

public class CursedInfuserRecipes {
}
