// Stand-in for Minecraft's StonecutterBlock: only the members evdelio calls.
package net.minecraft.world.level.block;

public class StonecutterBlock {
}
