/*
 * Defines an abstract two-block-tall monument whose lower half owns a SoulMonumentBlockEntity and
 * whose upper half has no block entity and renders nothing. Both halves share FACING and HALF, and
 * neighbour updates keep them paired, turning either half into the Blocks.f_50016_ default state
 * once its partner is gone. Clicks on the upper half are redirected to the lower position. There,
 * sneaking with an empty main hand either packs the stored UUIDs and names into the dropped item
 * or breaks the block, and a SquadFocus in hand is bound to the monument. Placement restores those
 * entries from the item tag and writes the upper half, and removal clears focus bindings held by
 * players in every server level.
 */
package com.evdelio.addon.common.block;

import com.evdelio.addon.common.block.entity.SoulMonumentBlockEntity;
import com.evdelio.addon.common.item.SquadFocus;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Soul Monument — two-block-tall monument that stores entities, usable via Squad Focus.
 *
 * === Multiblock Internals ===
 * - Lower block holds the block entity
 * - Upper block has no block entity and renders invisibly
 * - Both blocks have HALF property (LOWER/UPPER)
 * - Right-click on upper block forwards to the lower block
 *
 * === Mine Mechanic ===
 * Sneak + right-click with an empty main hand:
 * - If entity count > 0 (server side): drops the Soul Monument block with stored entity UUIDs
 *   and names in NBT, restored on next placement.
 * - Otherwise: destroys the block normally, with its drops.
 */
public abstract class SoulMonumentBlock extends BaseEntityBlock {

    /**
     * HALF decides which shape map, render shape and block entity a state gets; m_6227_ and
     * m_7417_ also branch on it.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;

    // === SHAPES ===
    // Lower block shapes
    private static final VoxelShape LOWER_NORTH = Shapes.m_83124_(
            Shapes.m_83048_(0.0625, 0.0, 0.1875, 0.9375, 0.125, 0.8125),
            Shapes.m_83048_(0.125, 0.125, 0.25, 0.875, 0.375, 0.75),
            Shapes.m_83048_(0.3125, 0.375, 0.4375, 0.6875, 1.0, 0.5625)
    );
    /**
     * Same boxes as LOWER_NORTH with the x and z bounds swapped; for example, the base box
     * 0.0625..0.9375 on x becomes 0.0625..0.9375 on z.
     */
    private static final VoxelShape LOWER_EAST = Shapes.m_83124_(
            Shapes.m_83048_(0.1875, 0.0, 0.0625, 0.8125, 0.125, 0.9375),
            Shapes.m_83048_(0.25, 0.125, 0.125, 0.75, 0.375, 0.875),
            Shapes.m_83048_(0.4375, 0.375, 0.3125, 0.5625, 1.0, 0.6875)
    );
    /**
     * Every box is centred on the block, with bounds pairing as v and 1 - v (0.1875 and 0.8125,
     * 0.3125 and 0.6875), so turning 180 degrees gives the same shape and the opposite facings can
     * share it.
     */
    private static final VoxelShape LOWER_SOUTH = LOWER_NORTH;
    private static final VoxelShape LOWER_WEST = LOWER_EAST;

    // Upper block shapes
    private static final VoxelShape UPPER_NORTH = Shapes.m_83124_(
            Shapes.m_83048_(0.3125, 0.0, 0.4375, 0.6875, 0.625, 0.5625),
            Shapes.m_83048_(0.3125, 0.625, 0.4375, 0.6875, 0.75, 0.5625),
            Shapes.m_83048_(0.25, 0.75, 0.375, 0.75, 0.875, 0.625),
            Shapes.m_83048_(0.375, 0.875, 0.4375, 0.625, 1.0, 0.5625)
    );
    /**
     * LOWER_EAST's x/z swap, applied to the four upper boxes.
     */
    private static final VoxelShape UPPER_EAST = Shapes.m_83124_(
            Shapes.m_83048_(0.4375, 0.0, 0.3125, 0.5625, 0.625, 0.6875),
            Shapes.m_83048_(0.4375, 0.625, 0.3125, 0.5625, 0.75, 0.6875),
            Shapes.m_83048_(0.375, 0.75, 0.25, 0.625, 0.875, 0.75),
            Shapes.m_83048_(0.4375, 0.875, 0.375, 0.5625, 1.0, 0.625)
    );
    /**
     * Reused for the same reason as the lower shapes: each upper box is symmetric about the block
     * centre.
     */
    private static final VoxelShape UPPER_SOUTH = UPPER_NORTH;
    private static final VoxelShape UPPER_WEST = UPPER_EAST;

    /**
     * Keyed by the four horizontal facings; m_5940_ chooses between this map and SHAPE_UPPER by
     * HALF, then looks up FACING.
     */
    private static final Map<Direction, VoxelShape> SHAPE_LOWER = Maps.newEnumMap(ImmutableMap.of(
            Direction.NORTH, LOWER_NORTH,
            Direction.SOUTH, LOWER_SOUTH,
            Direction.EAST, LOWER_EAST,
            Direction.WEST, LOWER_WEST
    ));

    /**
     * Upper boxes run from 0 to 1 within the upper block's own space, continuing the column that
     * ends at 1.0 in the lower half.
     */
    private static final Map<Direction, VoxelShape> SHAPE_UPPER = Maps.newEnumMap(ImmutableMap.of(
            Direction.NORTH, UPPER_NORTH,
            Direction.SOUTH, UPPER_SOUTH,
            Direction.EAST, UPPER_EAST,
            Direction.WEST, UPPER_WEST
    ));

    public SoulMonumentBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283818_)
                .m_60913_(-1.0f, 3600000.0f)
                .m_60918_(SoundType.f_56725_)
                .m_60955_());  // no occlusion
        // The default state is what m_5573_ builds on, so a placed state always starts as LOWER;
        // only m_6402_ ever writes an UPPER state.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    /**
     * Returns the number of soul slots this monument tier provides.
     */
    public abstract int getCapacity();

    /**
     * The lookup depends only on the state, so both halves at any facing return fixed, precomputed
     * shapes.
     */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        Direction facing = state.m_61143_(FACING);
        return (state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? SHAPE_UPPER : SHAPE_LOWER).get(facing);
    }

    @Override
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        // Returns the same Shapes.m_83040_() value for every state, whatever the half or facing.
        return Shapes.m_83040_();
    }

    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // Returns null, refusing the placement, unless two checks pass: the position's m_123342_
        // value is below the level's m_151558_ value minus one, and the block at pos.m_7494_()
        // passes m_60629_. That is the spot m_6402_ later fills with the upper half.
        BlockPos pos = ctx.m_8083_();
        if (pos.m_123342_() < ctx.m_43725_().m_151558_() - 1
                && ctx.m_43725_().m_8055_(pos.m_7494_()).m_60629_(ctx)) {
            return this.m_49966_()
                    .m_61124_(FACING, ctx.m_8125_().m_122424_())
                    .m_61124_(HALF, DoubleBlockHalf.LOWER);
        }
        return null;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, because the constructor, m_5573_ and m_6402_
        // all set them.
        builder.m_61104_(FACING, HALF);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // belowState is read for both halves but used only for the upper one.
        BlockState belowState = level.m_8055_(pos.m_7495_());
        // The lower half defers to the inherited check; the upper half is valid only while the
        // block under it is this same block.
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER
                ? super.m_7898_(state, level, pos)
                : belowState.m_60713_(this);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor level,
                              BlockPos currentPos, BlockPos facingPos) {
        DoubleBlockHalf half = state.m_61143_(HALF);
        // The equality of two booleans selects updates from the partner: LOWER with UP gives true
        // == true, UPPER with DOWN gives false == false, while LOWER with DOWN gives true == false
        // and skips.
        if (facing.m_122434_() == Direction.Axis.Y
                && (half == DoubleBlockHalf.LOWER) == (facing == Direction.UP)) {
            // The half survives only if the partner is this block with the opposite HALF; anything
            // else, including a different monument tier, replaces it with the Blocks.f_50016_
            // default state.
            return facingState.m_60713_(this) && facingState.m_61143_(HALF) != half
                    ? state
                    : Blocks.f_50016_.m_49966_();
        }
        // A lower half whose block below changed also gives way when m_60710_ fails at its
        // position.
        if (half == DoubleBlockHalf.LOWER && facing == Direction.DOWN
                && !state.m_60710_(level, currentPos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, facing, facingState, level, currentPos, facingPos);
    }

    /**
     * Main-hand right-click on the monument.
     * Sneaking with an empty main hand:
     * - If entities are stored (server side): drops the Soul Monument block item (with UUIDs in NBT)
     *   and removes the block.
     * - Otherwise: destroys the block normally.
     *
     * Right-click with a Squad Focus item: binds the focus to this monument.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // Always work on lower block
        if (state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            // From here on pos points at the lower block, where the block entity lives, and the
            // state is re-read to match it.
            pos = pos.m_7495_();
            state = level.m_8055_(pos);
        }
        // The hand check comes after the redirect, so off-hand clicks return PASS on either half.
        if (!hand.equals(InteractionHand.MAIN_HAND)) return InteractionResult.PASS;

        BlockEntity be = level.m_7702_(pos);
        if (!(be instanceof SoulMonumentBlockEntity monument)) return InteractionResult.PASS;

        // If sneaking with empty hand → mine mechanic
        if (player.m_6144_() && player.m_21205_().m_41619_()) {
            // The packed drop happens only on the server with at least one used slot; every other
            // case, the client side included, takes the m_46961_ branch below.
            if (!level.f_46443_ && monument.getUsedSlots() > 0) {
                // Has entities: drop block with UUIDs + names in NBT
                ListTag uuidList = new ListTag();
                java.util.List<String> names = monument.getSavedEntityNames();
                java.util.List<UUID> uuids = monument.getSavedEntityUUIDs();
                // Names are matched to UUIDs by index; with 3 UUIDs and 2 names, the third entry
                // carries only a UUID, and names beyond the UUID count are dropped.
                for (int i = 0; i < uuids.size(); i++) {
                    net.minecraft.nbt.CompoundTag entry = new net.minecraft.nbt.CompoundTag();
                    entry.m_128362_("UUID", uuids.get(i));
                    if (i < names.size()) entry.m_128359_("Name", names.get(i));
                    uuidList.add(entry);
                }
                ItemStack dropStack = new ItemStack(this.m_5456_());
                // m_6402_ reads this same "MonumentUUIDs" key back when the item is placed again.
                dropStack.m_41784_().m_128365_("MonumentUUIDs", uuidList);
                m_49840_(level, pos, dropStack);
                // Remove without the block's normal drops
                level.m_7471_(pos, false);
            } else {
                // Otherwise break normally, with drops
                level.m_46961_(pos, true);
            }
            // The sneak path returns SUCCESS on both sides, whichever branch ran.
            return InteractionResult.SUCCESS;
        }

        ItemStack held = player.m_21120_(hand);
        if (!held.m_41619_() && held.m_41720_() instanceof SquadFocus) {
            if (!level.f_46443_) {
                SquadFocus squadFocus = (SquadFocus) held.m_41720_();
                // The focus is bound to the lower position, the same pos that m_6810_ on the lower
                // half later passes to unbindFoci.
                squadFocus.bindToMonument(held, level, pos, monument);
                level.m_5594_(null, pos, net.minecraft.sounds.SoundEvents.f_11887_,
                        net.minecraft.sounds.SoundSource.BLOCKS, 0.3f, 1.2f);
                player.m_5661_(
                        net.minecraft.network.chat.Component.m_237115_("info.evdelio.squad_focus.bound_success_monument"),
                        true);
            }
            // The sound and action-bar message are sent only on the server, while both sides
            // return the m_19078_ result for their side flag.
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Any other held item without sneaking does nothing here.
        return InteractionResult.PASS;
    }

    /**
     * Called when placed. Records the owner, restores saved entries from the item's
     * MonumentUUIDs tag, and places the upper half.
     */
    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        BlockEntity be = level.m_7702_(pos);
        // Only the lower half has a block entity, and the placed state is LOWER, so this finds the
        // monument.
        if (be instanceof SoulMonumentBlockEntity monument) {
            // Record owner
            if (placer instanceof net.minecraft.world.entity.player.Player p) {
                // Only a Player placer sets an owner; other placers leave it unset.
                monument.setOwner(p.m_20148_());
            }
            // Restore UUIDs persisted in the dropped item stack
            if (stack.m_41782_() && stack.m_41783_().m_128441_("MonumentUUIDs")) {
                // Each entry is checked for UUID and Name separately. An entry without a UUID is
                // skipped, but its name is still collected, so the counts can differ.
                ListTag uuidList = stack.m_41783_().m_128437_("MonumentUUIDs", 10);
                java.util.List<UUID> uuids = new java.util.ArrayList<>();
                java.util.List<String> names = new java.util.ArrayList<>();
                for (int i = 0; i < uuidList.size(); i++) {
                    net.minecraft.nbt.CompoundTag entry = uuidList.m_128728_(i);
                    if (entry.m_128403_("UUID")) uuids.add(entry.m_128342_("UUID"));
                    if (entry.m_128441_("Name")) names.add(entry.m_128461_("Name"));
                }
                // The UUID list is always applied when the tag exists, even if it ends up empty.
                monument.setSavedEntityUUIDs(uuids);
                // Only restore names if their count matches the UUIDs
                if (names.size() == uuids.size()) monument.setSavedEntityNames(names);
            }
        }
        // Place the upper half above
        level.m_7731_(pos.m_7494_(),
                state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
    }

    /**
     * Called when the block is removed. Unbinds any Squad Focus bound to this position.
     */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Runs only when the block is replaced by a different block, not for state changes of this
        // block. Each half runs it with its own position.
        if (!state.m_60713_(newState.m_60734_())) {
            if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
                unbindFoci(serverLevel, pos);
            }
            // The superclass removal runs only in the same branch, so a same-block state change
            // skips it too.
            super.m_6810_(state, level, pos, newState, moving);
        }
    }

    /**
     * Searches players in every server level rather than only this one, because a bound focus can
     * be carried into another dimension. Matches are made on both position and this level's
     * dimension id.
     */
    private static void unbindFoci(ServerLevel level, BlockPos pos) {
        ResourceLocation dimId = level.m_46472_().m_135782_();
        MinecraftServer server = level.m_7654_();
        // Without a server there are no players to search, so no binding is cleared.
        if (server == null) return;
        for (ServerLevel serverLevel : server.m_129785_()) {
            for (ServerPlayer player : serverLevel.m_6907_()) {
                for (ItemStack s : SquadFocus.findAllBoundFoci(player, pos, dimId)) {
                    SquadFocus.clearBinding(s);
                }
            }
        }
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // The upper half draws nothing, but it keeps its SHAPE_UPPER outline.
        return state.m_61143_(HALF) == DoubleBlockHalf.UPPER
                ? RenderShape.INVISIBLE
                : RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Keeps exactly one block entity per monument, at the lower position, where m_6227_ and
        // m_6402_ look it up.
        return state.m_61143_(HALF) == DoubleBlockHalf.UPPER
                ? null
                : new SoulMonumentBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                    BlockEntityType<T> type) {
        // The ticker is returned for any state and type; the instanceof check means only a
        // SoulMonumentBlockEntity is passed to tick.
        return (world, pos, blockState, be) -> {
            if (be instanceof SoulMonumentBlockEntity monument) {
                SoulMonumentBlockEntity.tick(world, pos, blockState, monument);
            }
        };
    }
}
