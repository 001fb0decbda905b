// Stand-in for Create's KineticBlock: a block that takes part in a kinetic network.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public abstract class KineticBlock extends Block implements IRotate {

    public KineticBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    // onRemove: the block entity of a removed kinetic block is destroyed, then removed
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        IBE.onRemove(state, level, pos, newState);
    }
}
