// Stand-in for Create's IBE: a block that owns a block entity of one type.
package com.simibubi.create.foundation.block;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public interface IBE<T extends BlockEntity> extends EntityBlock {
    Class<T> getBlockEntityClass();

    BlockEntityType<? extends T> getBlockEntityType();

    @Override
    default BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return getBlockEntityType().m_155264_(pos, state);
    }

    // The game removes the block entity of a replaced block; a broken one is destroyed first.
    static void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState) {
        if (state.m_60713_(newState.m_60734_())) {
            return;
        }
        if (level.m_7702_(pos) instanceof SmartBlockEntity smart) {
            smart.destroy();
        }
        level.m_46747_(pos);
    }

    // Ticks Create's block entities.
    @Override
    default <S extends BlockEntity> BlockEntityTicker<S> m_142354_(Level level, BlockState state, BlockEntityType<S> type) {
        return (l, pos, s, be) -> {
            if (be instanceof SmartBlockEntity smart) {
                smart.tick();
            }
        };
    }
}
