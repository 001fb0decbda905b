// Stand-in for Minecraft's BlockItem: only the members evdelio calls.
package net.minecraft.world.item;

public class BlockItem {
}
