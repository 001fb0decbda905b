// Stand-in for Minecraft's CraftingRecipe: only the members evdelio calls.
package net.minecraft.world.item.crafting;

public interface CraftingRecipe {
}
