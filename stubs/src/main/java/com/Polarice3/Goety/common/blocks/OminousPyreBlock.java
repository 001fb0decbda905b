// Stand-in for Goety's OminousPyreBlock: the pyre whose block entity names the servant it trains.
package com.Polarice3.Goety.common.blocks;

import javax.annotation.Nullable;

import com.Polarice3.Goety.common.blocks.entities.ModBlockEntities;
import com.Polarice3.Goety.common.blocks.entities.OminousPyreBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class OminousPyreBlock extends BaseEntityBlock {
    public OminousPyreBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(2.0F));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new OminousPyreBlockEntity(ModBlockEntities.OMINOUS_PYRE.get(), pos, state);
    }
}
