// Stand-in for Minecraft's BlockPlaceContext: only the members evdelio calls.
package net.minecraft.world.item.context;

public class BlockPlaceContext {
}
