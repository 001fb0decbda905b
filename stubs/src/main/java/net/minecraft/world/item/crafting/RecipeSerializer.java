// Stand-in for Minecraft's RecipeSerializer: only the members evdelio calls.
package net.minecraft.world.item.crafting;

public interface RecipeSerializer<T> {
}
