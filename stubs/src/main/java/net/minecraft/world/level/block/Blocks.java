// Stand-in for Minecraft's Blocks: only the members evdelio calls.
package net.minecraft.world.level.block;

public class Blocks {
}
