// Stand-in for Minecraft's RecipeType: only the members evdelio calls.
package net.minecraft.world.item.crafting;

public class RecipeType<T> {
}
