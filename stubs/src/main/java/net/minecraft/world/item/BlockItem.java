// Stand-in for Minecraft's BlockItem: only the members evdelio calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    // Places the block where the click points, using the block's placement state.
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        Level level = place.m_43725_();
        BlockPos pos = place.m_8083_();
        if (!level.m_8055_(pos).m_60629_(place)) return InteractionResult.FAIL;
        // Unlike the game, there is no check that the state can survive here or that entities are
        // in the way.
        BlockState state = block.m_5573_(place);
        if (state == null || !level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
        Player player = place.m_43723_();
        ItemStack stack = place.m_43722_();
        // The item's BlockEntityTag goes into the placed block entity, merged over its own data.
        BlockEntity be = level.m_7702_(pos);
        // The game skips this tag for operator-only block entities unless the player is an
        // operator.
        if (be != null && stack.m_41783_() != null && stack.m_41783_().m_128441_("BlockEntityTag")) {
            CompoundTag data = be.m_187482_();
            be.m_142466_(data.m_128391_(stack.m_41783_().m_128469_("BlockEntityTag")));
        }
        block.m_6402_(level, pos, level.m_8055_(pos), player, stack);
        if (player == null || !player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public String m_5524_() {
        return block.m_7705_();
    }
}
