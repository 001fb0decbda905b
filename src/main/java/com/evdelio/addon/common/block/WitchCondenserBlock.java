/*
 * Defines a directional kinetic block backed by WitchCondenserBlockEntity that takes rotation
 * through a shaft on the face opposite FACING, turning on FACING's axis. The IBE methods and
 * m_142194_ all draw on the same WITCH_CONDENSER_ENTITY registration, so the reported entity type
 * and the created instances come from one source.
 */
package com.evdelio.addon.common.block;

import com.evdelio.addon.common.block.entity.WitchCondenserBlockEntity;
import com.evdelio.addon.init.ModBlocks;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

public class WitchCondenserBlock extends DirectionalKineticBlock implements IBE<WitchCondenserBlockEntity> {

    public WitchCondenserBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60978_(5.0f)
                .m_60999_()
                .m_60918_(SoundType.f_56743_));
    }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        // The shaft face is FACING passed through m_122424_, not FACING itself, so a shaft must
        // meet that side for the block to connect.
        return face == state.m_61143_(FACING).m_122424_();
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        return state.m_61143_(FACING).m_122434_();
    }

    @Override
    public Class<WitchCondenserBlockEntity> getBlockEntityClass() {
        return WitchCondenserBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends WitchCondenserBlockEntity> getBlockEntityType() {
        return ModBlocks.WITCH_CONDENSER_ENTITY.get();
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Building through the registered type's m_155264_ ties new entities to the same type
        // getBlockEntityType reports.
        return ModBlocks.WITCH_CONDENSER_ENTITY.get().m_155264_(pos, state);
    }
}
