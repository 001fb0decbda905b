// Stand-in for Goety's RitualRecipe: only the members evdelio calls.
package com.Polarice3.Goety.common.crafting;

public class RitualRecipe {
}
