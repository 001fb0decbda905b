// Stand-in for Create's DirectionalKineticBlock: a kinetic block facing any of six directions.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public abstract class DirectionalKineticBlock extends KineticBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

    public DirectionalKineticBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
        super.m_7926_(builder);
    }

    // The side of the one neighbour offering a shaft towards the placed block, if exactly one does.
    public Direction getPreferredFacing(BlockPlaceContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        Direction preferred = null;
        for (Direction side : Direction.values()) {
            BlockPos other = pos.m_121945_(side);
            BlockState state = level.m_8055_(other);
            if (state.m_60734_() instanceof IRotate rotate
                    && rotate.hasShaftTowards(level, other, state, side.m_122424_())) {
                // Any second shafted neighbour makes the facing ambiguous here, while Create gives
                // up only when the second lies on another axis.
                if (preferred != null) {
                    return null;
                }
                preferred = side;
            }
        }
        return preferred;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction preferred = getPreferredFacing(context);
        // Sneaking is ignored here, while Create places the block facing the other way when the
        // player sneaks.
        return m_49966_().m_61124_(FACING, preferred != null ? preferred : context.m_7820_().m_122424_());
    }
}
