/*
 * A waterloggable full-cube block backed by a BreedingNestBlockEntity, where slot 0 of that
 * entity's container is what players collect. Using the block on the server first tries to hand
 * out slot 0. Only when that yields nothing is a held food item offered to the nest. Breaking the
 * block spills slot 0, and the ticker calls the entity's tick on both sides every tick.
 */
package com.evdelio.addon.common.block;

import com.evdelio.addon.common.block.entity.BreedingNestBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BreedingNestBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {

    protected static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 16, 16);
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    public BreedingNestBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283913_)
                .m_60978_(3.0f)
                .m_60918_(SoundType.f_56725_)
                .m_60955_());
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(WATERLOGGED, false));
    }
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);

        // Extraction runs only on the server and takes priority. While slot 0 holds anything, the
        // click returns here and held food is not inserted.
        if (!level.f_46443_) {
            BlockEntity be = level.m_7702_(pos);

            if (be instanceof BreedingNestBlockEntity nest) {
                // Removes at most 64 items from slot 0. An empty result means there is nothing to
                // collect, so handling falls through to food insertion.
                ItemStack output = nest.m_7407_(0, 64);

                if (!output.m_41619_()) {
                    // Items the inventory rejects are dropped by the player instead of being lost.
                    if (!player.m_150109_().m_36054_(output)) {
                        player.m_36176_(output, false);
                    }
                    level.m_5594_(null, pos, SoundEvents.f_12019_, SoundSource.BLOCKS, 0.2f, 1.0f);
                    return InteractionResult.SUCCESS;
                }
            }
        }

        if (!held.m_41619_()) {
            // Any item with food properties counts as food. The null entity means the lookup is
            // not tied to a particular eater.
            FoodProperties food = held.m_41720_().getFoodProperties(held, null);

            if (food != null) {
                if (!level.f_46443_) {
                    BlockEntity be = level.m_7702_(pos);
                    if (be instanceof BreedingNestBlockEntity nest) {
                        // The nest receives the held stack before it shrinks by one. When the nest
                        // refuses input, nothing is consumed, but the click below still reports
                        // success.
                        if (nest.canAcceptInput()) {
                            nest.insertFood(held);
                            held.m_41774_(1);
                            level.m_5594_(null, pos, SoundEvents.f_11912_, SoundSource.BLOCKS, 0.8f, 1.0f);
                        }
                    }
                }
                // Success on the client and consume on the server. Any food item therefore claims
                // the click, even when the nest rejected it.
                return InteractionResult.m_19078_(level.f_46443_);
            }
        }

        return InteractionResult.PASS;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Runs only when the block is replaced by a different block, not when the same block just
        // changes state, so the contents spill once.
        if (!state.m_60713_(newState.m_60734_())) {
            if (level.m_7702_(pos) instanceof BreedingNestBlockEntity nest) {
                // Only slot 0 is spilled, at the block centre.
                Containers.m_18992_(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, nest.m_8020_(0));
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        LevelAccessor level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        // Starts waterlogged only when the fluid at the placement position is water.
        boolean waterlogged = level.m_6425_(pos).m_76152_() == Fluids.f_76193_;
        return this.m_49966_().m_61124_(WATERLOGGED, waterlogged);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor level, BlockPos pos, BlockPos facingPos) {
        // A waterlogged block schedules a water tick at water's normal delay whenever a neighbour
        // changes, so the surrounding water keeps flowing.
        if (state.m_61143_(WATERLOGGED)) {
            level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        }
        return super.m_7417_(state, facing, facingState, level, pos, facingPos);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // A waterlogged state reports a water source as its fluid.
        return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(WATERLOGGED);
    }

    @Override
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        // Mobs never path through the block.
        return false;
    }

    // --- 方块实体相关 ---

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BreedingNestBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The same ticker is used on both sides and for every type. The instanceof check skips any
        // other entity.
        return (world, pos, blockState, be) -> {
            if (be instanceof BreedingNestBlockEntity nest) {
                nest.tick();
            }
        };
    }

    @Override
    public boolean m_6864_(BlockState state, BlockPlaceContext useContext) {
        // Placing another block never replaces this one.
        return false;
    }
}
