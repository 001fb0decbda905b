// Stand-in for Minecraft's BlockStateProperties: only the members evdelio calls.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
}
