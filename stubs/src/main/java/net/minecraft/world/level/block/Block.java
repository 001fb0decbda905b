// Stand-in for Minecraft's Block: only the members evdelio calls.
package net.minecraft.world.level.block;

public class Block {
}
