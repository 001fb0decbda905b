// Stand-in for Minecraft's CraftingContainer: only the members evdelio calls.
package net.minecraft.world.inventory;

public class CraftingContainer {
}
