// Stand-in for Minecraft's SimpleWaterloggedBlock: only the members evdelio calls.
package net.minecraft.world.level.block;

public interface SimpleWaterloggedBlock {
}
