// Stand-in for Minecraft's CraftingBookCategory: only the members evdelio calls.
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory {
    BUILDING,
    REDSTONE,
    EQUIPMENT,
    MISC
}
