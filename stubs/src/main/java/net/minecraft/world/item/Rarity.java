// Stand-in for Minecraft's Rarity: only the members evdelio calls.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
