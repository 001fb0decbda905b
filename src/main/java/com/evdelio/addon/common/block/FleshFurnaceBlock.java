/*
 * A waterloggable full-cube block that gives off light level 10 while LIT is true and wraps a
 * FleshFurnaceBlockEntity. When a player places it, the player's display name is recorded, and on
 * the server the entity scans for a link, with a sound played if one is found. Using it with a
 * twisted embryo loads one into the cooking stack, but only if the entity accepts input and
 * already has a target entity type. An empty hand takes one item from slot 0. Breaking the block
 * makes the entity drop its cooking stack, and the ticker runs tick on both sides.
 */
package com.evdelio.addon.common.block;

import com.evdelio.addon.common.block.entity.FleshFurnaceBlockEntity;
import com.evdelio.addon.init.ModItems;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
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

public class FleshFurnaceBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {

    protected static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 16, 16);
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    public FleshFurnaceBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283913_)
                .m_60978_(3.0f)
                .m_60918_(SoundType.f_56725_)
                .m_60953_(state -> state.m_61143_(LIT) ? 10 : 0)
                .m_60955_());
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(WATERLOGGED, false)
                .m_61124_(LIT, false));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        BlockEntity be = level.m_7702_(pos);
        // Without the matching entity, every click passes before any item is checked.
        if (!(be instanceof FleshFurnaceBlockEntity furnace)) {
            return InteractionResult.PASS;
        }

        ItemStack held = player.m_21120_(hand);

        // 放入扭曲胚胎
        if (held.m_150930_(ModItems.TWISTED_EMBRYO.get())) {
            // A refused embryo returns FAIL on both sides, both when input is not accepted and
            // when no target type is set.
            if (furnace.canAcceptInput()) {
                // 检查有没有目标实体类型
                if (furnace.getTargetEntityTypeId() != null) {
                    // Only the server splits a single embryo off the held stack and hands that
                    // one-item stack to the entity. The client only reports success.
                    if (!level.f_46443_) {
                        ItemStack insert = held.m_41620_(1);
                        furnace.setCookingStack(insert);
                    }
                    return InteractionResult.m_19078_(level.f_46443_);
                }
                // 没有捕捉过实体时
                return InteractionResult.FAIL;
            }
            return InteractionResult.FAIL;
        }

        // 取出成品（手持为空时提取）
        if (held.m_41619_()) {
            if (!level.f_46443_) {
                // Takes one item from slot 0 per click. An empty result plays no sound, but the
                // click still succeeds.
                ItemStack extracted = furnace.m_7407_(0, 1);
                if (!extracted.m_41619_()) {
                    if (!player.m_150109_().m_36054_(extracted)) {
                        player.m_36176_(extracted, false);
                    }
                    level.m_5594_(null, pos, SoundEvents.f_12019_,
                            SoundSource.PLAYERS, 0.2f, 1.0f);
                }
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        return InteractionResult.PASS;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Runs only when the block is replaced by a different block, not when LIT or WATERLOGGED
        // changes.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof FleshFurnaceBlockEntity furnace) {
                // The entity drops its own cooking stack. Unlike the nest, no container slot is
                // spilled here.
                furnace.dropCookingStack();
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        LevelAccessor level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        boolean waterlogged = level.m_6425_(pos).m_76152_() == Fluids.f_76193_;
        // LIT always starts false, inherited from the default state.
        return this.m_49966_()
                .m_61124_(WATERLOGGED, waterlogged);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState,
                                  LevelAccessor level, BlockPos pos, BlockPos facingPos) {
        // A waterlogged block schedules a water tick at water's delay on every neighbour change,
        // so the water keeps flowing.
        if (state.m_61143_(WATERLOGGED)) {
            level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        }
        return super.m_7417_(state, facing, facingState, level, pos, facingPos);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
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
        // Both properties must be registered here so the constructor's default state can set them.
        builder.m_61104_(WATERLOGGED, LIT);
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
        return new FleshFurnaceBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Shared by both sides and all types. Entities of other classes are ignored.
        return (world, pos, blockState, be) -> {
            if (be instanceof FleshFurnaceBlockEntity furnace) {
                furnace.tick();
            }
        };
    }

    // 放置方块时记录放置者并扫描连接
    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Placement by anything other than a player records nothing and starts no scan.
        if (placer instanceof Player player) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof FleshFurnaceBlockEntity furnace) {
                // The display name is stored on both sides. Only the link scan and its sound run
                // on the server.
                furnace.setPlacerName(player.m_5446_().getString());
                if (!level.f_46443_) {
                    boolean found = furnace.scanAndLink();
                    if (found) {
                        level.m_5594_(null, pos, SoundEvents.f_11887_,
                                SoundSource.BLOCKS, 0.3f, 1.2f);
                    }
                }
            }
        }
    }
}
