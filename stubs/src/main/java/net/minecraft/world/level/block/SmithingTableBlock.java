// Stand-in for Minecraft's SmithingTableBlock: only the members evdelio calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class SmithingTableBlock extends Block {
    public SmithingTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
