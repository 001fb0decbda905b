// Stand-in for Goety's CursedInfuserBlock: infuses the item put in it by its Cursed Infuser recipe.
package com.Polarice3.Goety.common.blocks;

import javax.annotation.Nullable;

import com.Polarice3.Goety.common.blocks.entities.CursedInfuserBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class CursedInfuserBlock extends BaseEntityBlock {
    public CursedInfuserBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(3.0F));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CursedInfuserBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(level.m_7702_(pos) instanceof CursedInfuserBlockEntity infuser)) {
            return InteractionResult.PASS;
        }
        InteractionResult result = PedestalBlock.putOrTake(infuser.items, level, player, hand);
        infuser.restart();
        return result;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return level.f_46443_ || type != ModBlockEntities.CURSED_INFUSER.get() ? null
                : (l, pos, s, be) -> ((CursedInfuserBlockEntity) be).tick();
    }
}
