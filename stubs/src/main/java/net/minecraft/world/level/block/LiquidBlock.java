// Stand-in for Minecraft's LiquidBlock: only the members evdelio calls.
package net.minecraft.world.level.block;

public class LiquidBlock {
}
