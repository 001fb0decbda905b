/*
 * A Create directional kinetic block backed by RemoteEngineBlockEntity, with a shaft only on its
 * FACING face and rotation about that face's axis. When a player places it on the server, the
 * entity records the placer's UUID. If the placed stack carries a binding, the engine links to the
 * bound position and dimension, and the engine's own position is written back into the stack. Its
 * facing follows Create's preferred facing unless the player sneaks.
 */
package com.evdelio.addon.common.block;

import com.evdelio.addon.common.block.entity.RemoteEngineBlockEntity;
import com.evdelio.addon.common.item.RemoteEngineBlockItem;
import com.evdelio.addon.init.ModBlocks;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import javax.annotation.Nullable;

import net.createmod.catnip.math.VoxelShaper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class RemoteEngineBlock extends DirectionalKineticBlock implements IBE<RemoteEngineBlockEntity> {
    /**
     * Defined facing north, inset 2 pixels on each x side and 2 short at the top, then rotated to
     * match each FACING value.
     */
    public static final VoxelShaper REMOTE_ENGINE_SHAPE = VoxelShaper.forDirectional(
            m_49796_(2, 0,0,14,14, 16), Direction.NORTH );

    public RemoteEngineBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283906_).m_60978_(5.0F).m_60999_().m_60918_(SoundType.f_56743_));
    }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        // Only the FACING face connects to a shaft. The opposite face on the same axis does not.
        return face == state.m_61143_(FACING);
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        return state.m_61143_(FACING).m_122434_();
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // A preferred facing wins unless the player sneaks. Otherwise the block faces away from
        // the player's nearest looking direction, or toward it when sneaking. For example, looking
        // north without sneaking gives SOUTH. A null player never counts as sneaking.
        Direction preferred = getPreferredFacing(context);
        if ((preferred != null) && ((context.m_43723_() == null) || !context.m_43723_().m_6144_()))
            return this.m_49966_().m_61124_(FACING, preferred);
        Direction nearestLookingDirection = context.m_7820_();
        return this.m_49966_()
                .m_61124_(FACING, context.m_43723_() != null && context.m_43723_()
                        .m_6144_() ? nearestLookingDirection : nearestLookingDirection.m_122424_());
    }

    @Override
    public Class<RemoteEngineBlockEntity> getBlockEntityClass() {
        return RemoteEngineBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends RemoteEngineBlockEntity> getBlockEntityType() {
        return ModBlocks.REMOTE_ENGINE_ENTITY.get();
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);

        // 仅在服务端处理玩家放置
        if (placer instanceof Player && !level.f_46443_) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof RemoteEngineBlockEntity engine) {
                // 记录放置者
                engine.setPlacerUUID(placer.m_20148_());

                // writeEnginePos stores this engine's position in the placed stack, so the bound
                // item also records where its engine sits.
                if (RemoteEngineBlockItem.isBound(stack)) {
                    // 将物品绑定的位置链接到引擎
                    engine.setLinkedPos(RemoteEngineBlockItem.getBoundPos(stack), RemoteEngineBlockItem.getBoundDim(stack));

                    RemoteEngineBlockItem.writeEnginePos(stack, pos);
                }
            }
        }
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Picks the pre-rotated shape for the current FACING.
        return REMOTE_ENGINE_SHAPE.get(state.m_61143_(FACING));
    }

    @Override
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        // This query returns an empty shape for every state, unlike the facing-based shape above.
        return Shapes.m_83040_();
    }

    @Override
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        // Mobs never path through the block.
        return false;
    }
}
