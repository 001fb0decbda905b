/*
 * Defines an abstract single-block barracks whose SquadBarracksBlockEntity holds contents, owner
 * data and a chunk ticket; subclasses set the config and reserve slot counts. A right-click with a
 * SquadFocus binds that focus to the barracks, and any other right-click opens SquadBarracksMenu
 * from the server, sending the block position along. Placement by a player records the owner and
 * registers the chunk ticket. Removal drops the contents and then, on the server, removes the
 * ticket and clears focus bindings. WATERLOGGED is set from the fluid at the placement position
 * and keeps water ticking while it is true.
 */
package com.evdelio.addon.common.block;

import com.evdelio.addon.common.block.entity.SquadBarracksBlockEntity;
import com.evdelio.addon.common.item.SquadFocus;
import com.evdelio.addon.common.menu.SquadBarracksMenu;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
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
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

/**
 * Squad Barracks — 1x1x1 single-block, waterloggable structure.
 * Provides config slots + reserve slots.
 *
 * Right-click with a Squad Focus binds it; any other right-click opens the barracks menu.
 */
public abstract class SquadBarracksBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {

    /**
     * The only state property; it defaults to false in the constructor and is read by m_7417_ and
     * m_5888_.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    /**
     * A full cube from 0 to 16 on each axis, returned by m_5940_ for every state.
     */
    protected static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 16, 16);

    public SquadBarracksBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283818_)
                .m_60913_(5.0f, 1200.0f)
                .m_60918_(SoundType.f_56725_)
                .m_60955_()
                .m_60999_());
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(WATERLOGGED, false));
    }

    /**
     * Per-tier slot counts; nothing in this class reads them.
     */
    public abstract int getConfigSlots();

    public abstract int getReserveSlots();

    /**
     * Right-click on the barracks block:
     * - Squad Focus in hand → bind to this barracks
     * - Anything else → open the barracks menu
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                      InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);
        BlockEntity be = level.m_7702_(pos);
        // Without a barracks block entity, neither binding nor the menu can proceed, so the click
        // passes.
        if (!(be instanceof SquadBarracksBlockEntity barracks)) return InteractionResult.PASS;

        // Squad Focus → bind/rebind to this barracks
        if (!stack.m_41619_() && stack.m_41720_() instanceof SquadFocus) {
            if (!level.f_46443_) {
                SquadFocus squadFocus = (SquadFocus) stack.m_41720_();
                // The focus stores this position, which unbindFoci later matches on when the block
                // is removed.
                squadFocus.bindToBarracks(stack, level, pos, barracks);
                level.m_5594_(null, pos, net.minecraft.sounds.SoundEvents.f_11887_,
                        net.minecraft.sounds.SoundSource.BLOCKS, 0.3f, 1.2f);
                player.m_5661_(Component.m_237115_("info.evdelio.squad_focus.bound_success"), true);
            }
            // The sound and message are sent only on the server, while both sides return the
            // m_19078_ result for their side flag.
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Otherwise: open the barracks menu
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            // The server-side menu gets the block entity directly through the captured barracks,
            // and the buffer writer sends pos to the client side of the screen.
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                    (id, inv, p) -> new SquadBarracksMenu(id, inv, barracks),
                    Component.m_237115_("container.evdelio.squad_barracks")
            ), buf -> buf.m_130064_(pos));
        }
        // Reached on both sides; the client returns its result without opening anything.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * When placed by a player — set owner UUID and name,
     * and register a chunk ticket on the server.
     */
    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Non-player placers get no owner and no chunk ticket registered.
        if (placer instanceof Player player) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof SquadBarracksBlockEntity barracks) {
                barracks.setOwnerUUID(player.m_20148_());
                // The display name is captured once at placement and never updated here.
                barracks.setOwnerName(player.m_5446_().getString());
                if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
                    barracks.registerChunkTicket(serverLevel);
                }
            }
        }
    }

    /**
     * When removed — drop all contents, remove the chunk ticket and unbind any bound Squad Focus.
     */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Only a change to a different block removes contents; state changes such as WATERLOGGED
        // toggling leave the barracks intact.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof SquadBarracksBlockEntity barracks) {
                // Contents are dropped on whichever side runs this, before the ticket removal,
                // which runs only on the server.
                barracks.dropAllContents(level, pos);
                if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
                    barracks.removeChunkTicket(serverLevel);
                    unbindFoci(serverLevel, pos);
                }
            }
            super.m_6810_(state, level, pos, newState, moving);
        }
    }

    /**
     * Same search as the monument's helper: every player in every server level, matched on this
     * position and this level's dimension id.
     */
    private static void unbindFoci(ServerLevel level, BlockPos pos) {
        ResourceLocation dimId = level.m_46472_().m_135782_();
        MinecraftServer server = level.m_7654_();
        if (server == null) return;
        for (ServerLevel serverLevel : server.m_129785_()) {
            for (ServerPlayer player : serverLevel.m_6907_()) {
                for (ItemStack s : SquadFocus.findAllBoundFoci(player, pos, dimId)) {
                    SquadFocus.clearBinding(s);
                }
            }
        }
    }

    // --- Waterlogging ---

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        LevelAccessor level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        // Only an exact Fluids.f_76193_ match waterlogs the block; any other fluid or none leaves
        // it false.
        boolean waterlogged = level.m_6425_(pos).m_76152_() == Fluids.f_76193_;
        return this.m_49966_().m_61124_(WATERLOGGED, waterlogged);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState,
                              LevelAccessor level, BlockPos pos, BlockPos facingPos) {
        if (state.m_61143_(WATERLOGGED)) {
            // While waterlogged, every neighbour update schedules a Fluids.f_76193_ tick at this
            // position, delayed by that fluid's m_6718_ value, so nearby water keeps updating.
            level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        }
        return super.m_7417_(state, facing, facingState, level, pos, facingPos);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // Reports m_76068_(false) water for a waterlogged state, which must agree with the check
        // in m_7417_.
        return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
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

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // The only half-less block here, so every state gets its own block entity.
        return new SquadBarracksBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                    BlockEntityType<T> type) {
        // A null ticker means SquadBarracksBlockEntity is never ticked through this block.
        return null; // No ticking for barracks
    }
}
