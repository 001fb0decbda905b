// Stand-in for Minecraft's AbstractCauldronBlock: only the members evdelio calls.
package net.minecraft.world.level.block;

public class AbstractCauldronBlock {
}
