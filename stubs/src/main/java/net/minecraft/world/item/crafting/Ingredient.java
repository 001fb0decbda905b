// Stand-in for Minecraft's Ingredient: only the members evdelio calls.
package net.minecraft.world.item.crafting;

public class Ingredient {
}
