// Stand-in for Minecraft's ChestBlock: a single chest holding its items in its block entity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Using this chest gives PASS because use is not overridden, unlike the game, where it opens the
 * chest menu.
 */
public class ChestBlock extends BaseEntityBlock {

    public ChestBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    // newBlockEntity
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ChestBlockEntity(pos, state);
    }

    // onRemove: a broken chest spills its items
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof ChestBlockEntity chest) {
            for (int i = 0; i < chest.items.getSlots(); i++) {
                m_49840_(level, pos, chest.items.getStackInSlot(i));
            }
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }
}
