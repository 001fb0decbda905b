// Stand-in for Minecraft's SmithingTableBlock: only the members evdelio calls.
package net.minecraft.world.level.block;

public class SmithingTableBlock {
}
