// Stand-in for Minecraft's ChunkPos: only the members evdelio calls.
package net.minecraft.world.level;

public class ChunkPos {
}
