/*
 * Defines a directional kinetic block, backed by StressReaderBlockEntity, that reports network
 * load and binds held items to its position. Its shaft sits on the FACING face and rotation
 * follows that face's axis. Interaction dispatches on the held stack: a RemoteEngineBlockItem
 * bound to this exact pos is unbound, while a CrushingWheelFocus or StressShieldFocus is bound to
 * the reader, the former also storing a damage value derived from getNetworkCapacity. Placement
 * stores the placing player's UUID on the entity, and the analog output is whatever
 * getComparatorOutput returns.
 */
package com.evdelio.addon.common.block;

import com.evdelio.addon.common.block.entity.StressReaderBlockEntity;
import com.evdelio.addon.common.item.CrushingWheelFocus;
import com.evdelio.addon.common.item.RemoteEngineBlockItem;
import com.evdelio.addon.common.item.StressShieldFocus;
import com.evdelio.addon.config.ModConfig;
import com.evdelio.addon.init.ModBlocks;
import com.simibubi.create.AllShapes;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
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
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class StressReaderBlock extends DirectionalKineticBlock implements IBE<StressReaderBlockEntity> {

    public StressReaderBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283947_)
                .m_60978_(3.5f)
                .m_60999_()
                .m_60918_(SoundType.f_56743_));
    }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        // Only the FACING face itself accepts a shaft; every other face reports none.
        return face == state.m_61143_(FACING);
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        return state.m_61143_(FACING).m_122434_();
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // A non-null getPreferredFacing wins unless the player passes m_6144_. Otherwise the
        // m_7820_ direction is used as is for a player passing m_6144_, and passed through
        // m_122424_ when the player does not pass it or is null.
        Direction preferred = getPreferredFacing(context);
        if (preferred != null && (context.m_43723_() == null || !context.m_43723_().m_6144_()))
            return this.m_49966_().m_61124_(FACING, preferred);

        Direction nearestLookingDirection = context.m_7820_();
        return this.m_49966_().m_61124_(FACING, context.m_43723_() != null && context.m_43723_().m_6144_() ? nearestLookingDirection : nearestLookingDirection.m_122424_());
    }

    @Override
    public Class<StressReaderBlockEntity> getBlockEntityClass() {
        return StressReaderBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends StressReaderBlockEntity> getBlockEntityType() {
        return ModBlocks.STRESS_READER_ENTITY.get();
    }

    @Override
    public boolean m_7278_(BlockState state) {
        return true;
    }

    @Override
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        // The value comes straight from getComparatorOutput with no clamping here; a missing or
        // different block entity gives 0.
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof StressReaderBlockEntity reader) {
            return reader.getComparatorOutput();
        }
        return 0;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);

        // Remote Engine unbinding
        if (player.m_6144_() && stack.m_41720_() instanceof RemoteEngineBlockItem) {
            // Only a bound stack whose stored pos equals this pos is cleared; a stack bound
            // elsewhere falls past the focus branches, which need m_6144_ to fail, and ends in
            // PASS.
            if (RemoteEngineBlockItem.isBound(stack) && RemoteEngineBlockItem.getBoundPos(stack).equals(pos)) {
                // The binding is cleared and the message sent only where f_46443_ is false, yet
                // SUCCESS is returned either way.
                if (!level.f_46443_) {
                    RemoteEngineBlockItem.clearBinding(stack);
                    player.m_5661_(Component.m_237115_("info.evdelio.remote_engine.unbound"), true);
                }
                return InteractionResult.SUCCESS;
            }
        }

        // Crushing Wheel Focus binding
        if (stack.m_41720_() instanceof CrushingWheelFocus && !player.m_6144_()) {
            if (!level.f_46443_) {
                CrushingWheelFocus.bindToReader(stack, level, pos);

                // Update damage cache
                BlockEntity be = level.m_7702_(pos);
                if (be instanceof StressReaderBlockEntity reader) {
                    // Damage is network capacity truncated to int, integer-divided by
                    // STRESS_DAMAGE_DIVISOR and floored at 1. Example with a divisor of 256:
                    // capacity 2048.7 becomes 2048 and gives 8, while capacity 100 gives 0 and is
                    // raised to 1. The cache is written only at binding time, so later capacity
                    // changes don't reach it here.
                    int capacity = (int) reader.getNetworkCapacity();
                    int damage = Math.max(1, capacity / ModConfig.STRESS_DAMAGE_DIVISOR.get());
                    CrushingWheelFocus.updateDamageCache(stack, damage);
                }

                player.m_5661_(Component.m_237115_("info.evdelio.crushing_wheel_focus.bound_success"), true);
            }
            // The result comes from m_5776_, so it differs between sides, while binding happens
            // only where f_46443_ is false.
            return InteractionResult.m_19078_(level.m_5776_());
        }

        // Stress Shield Focus binding
        if (stack.m_41720_() instanceof StressShieldFocus && !player.m_6144_()) {
            if (!level.f_46443_) {
                // Unlike the crushing wheel branch, no damage cache is written; only the binding
                // and the message.
                StressShieldFocus.bindToReader(stack, level, pos);
                player.m_5661_(Component.m_237115_("info.evdelio.stress_shield.bound"), true);
            }
            return InteractionResult.m_19078_(level.m_5776_());
        }

        return InteractionResult.PASS;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);

        // The UUID is stored only for a Player placer and only where f_46443_ is false.
        if (placer instanceof Player player && !level.f_46443_) {
            if (level.m_7702_(pos) instanceof StressReaderBlockEntity reader) {
                reader.setPlacerUUID(player.m_20148_());
            }
        }
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // This m_5940_ shape is Shapes.m_83144_ for every state, while m_7952_ below follows
        // FACING through CASING_12PX.
        return Shapes.m_83144_();
    }

    @Override
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        return AllShapes.CASING_12PX.get(state.m_61143_(FACING));
    }

    @Override
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        return false;
    }
}
