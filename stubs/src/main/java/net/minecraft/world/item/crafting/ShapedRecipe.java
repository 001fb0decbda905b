// Stand-in for Minecraft's ShapedRecipe: only the members evdelio calls.
package net.minecraft.world.item.crafting;

public class ShapedRecipe {
}
