/*
 * An invisible block that stores an original block state in its CraterBlockEntity. One shape query
 * always returns empty. The other, m_5939_, borrows the original state's shape through m_60742_.
 * Only clients receive a ticker, which drives CraterBlockEntity.clientTick.
 */
package com.evdelio.addon.common.block;

import com.evdelio.addon.common.block.entity.CraterBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class CraterBlock extends BaseEntityBlock {

    public CraterBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60910_()
                .m_60955_()
                .m_60996_()
                .m_60966_()
                .m_222994_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Falls back to an empty shape when the entity is missing or its saved state is air. A
        // crater with nothing recorded therefore has no shape here.
        if (level.m_7702_(pos) instanceof CraterBlockEntity be) {
            BlockState original = be.getOriginalState();
            if (!original.m_60795_()) {
                return original.m_60742_(level, pos, context);
            }
        }
        return Shapes.m_83040_();
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CraterBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The server gets a null ticker, so the entity ticks on clients only.
        if (level.f_46443_) {
            // The cast relies on this block's entities being CraterBlockEntity, which m_142194_
            // creates.
            return (lvl, pos, st, be) -> CraterBlockEntity.clientTick(lvl, pos, st, (CraterBlockEntity) be);
        }
        return null;
    }
}
