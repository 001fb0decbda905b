// Stand-in for Create's RotatedPillarKineticBlock: a kinetic block turning along one of three axes.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Without a rotate override, rotating this state keeps its axis, unlike Create, which swaps X and
 * Z on quarter turns.
 */
public abstract class RotatedPillarKineticBlock extends KineticBlock {
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.f_61365_;

    public RotatedPillarKineticBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AXIS);
        super.m_7926_(builder);
    }

    // The axis of the neighbours offering a shaft towards the placed block, if they agree on one.
    public static Direction.Axis getPreferredAxis(BlockPlaceContext context) {
        Direction.Axis preferred = null;
        for (Direction side : Direction.values()) {
            BlockPos other = context.m_8083_().m_121945_(side);
            BlockState state = context.m_43725_().m_8055_(other);
            if (state.m_60734_() instanceof IRotate rotate
                    && rotate.hasShaftTowards(context.m_43725_(), other, state, side.m_122424_())) {
                if (preferred != null && preferred != side.m_122434_()) {
                    return null;
                }
                preferred = side.m_122434_();
            }
        }
        return preferred;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction.Axis preferred = getPreferredAxis(context);
        boolean sneaking = context.m_43723_() != null && context.m_43723_().m_6144_();
        // With no agreed neighbour axis this takes the clicked face's axis; Create takes the axis
        // the placer faces most nearly.
        return m_49966_().m_61124_(AXIS, preferred != null && !sneaking ? preferred : context.m_43719_().m_122434_());
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        return state.m_61143_(AXIS);
    }
}
