// Stand-in for Goety's PedestalBlock: holds one ritual ingredient for a nearby Dark Altar.
package com.Polarice3.Goety.common.blocks;

import javax.annotation.Nullable;

import com.Polarice3.Goety.common.blocks.entities.PedestalBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.items.ItemStackHandler;

public class PedestalBlock extends BaseEntityBlock {
    public PedestalBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(2.0F));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new PedestalBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return level.m_7702_(pos) instanceof PedestalBlockEntity pedestal
                ? putOrTake(pedestal.items, level, player, hand) : InteractionResult.PASS;
    }

    // Right-click: an empty slot takes one of the held item; else the held item comes back to the player.
    public static InteractionResult putOrTake(ItemStackHandler items, Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        ItemStack inside = items.getStackInSlot(0);
        if (inside.m_41619_() && held.m_41619_()) {
            return InteractionResult.PASS;
        }
        if (!level.f_46443_) {
            if (inside.m_41619_()) {
                items.setStackInSlot(0, held.m_41620_(1));
            } else {
                items.setStackInSlot(0, ItemStack.f_41583_);
                if (!player.m_150109_().m_36054_(inside)) {
                    player.m_36176_(inside, false);
                }
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
