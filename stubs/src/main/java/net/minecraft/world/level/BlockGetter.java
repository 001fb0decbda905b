// Stand-in for Minecraft's BlockGetter: only the members evdelio calls.
package net.minecraft.world.level;

public class BlockGetter {
}
