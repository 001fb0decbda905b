/*
 * Defines a block backed by a StressArkBlockEntity whose use is gated by ownership kept on that
 * entity. A Player placer becomes owner through setOwner, and both the interaction method and the
 * m_5880_ override consult isOwner, so non-owners are refused. Swapping this block for a different
 * block calls onArkRemoved before the superclass runs. The analog output maps cached stress over
 * cached capacity onto 0 to 15. The ticker from m_142354_ forwards to the static
 * StressArkBlockEntity.tick and is withheld when f_46443_ is true.
 */
package com.evdelio.addon.common.block;

import com.evdelio.addon.common.block.entity.StressArkBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public class StressArkBlock extends BaseEntityBlock {

    public StressArkBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283889_)
                .m_60913_(75.0F, 2400.0F)
                .m_60918_(SoundType.f_56743_)
                .m_60999_()
                .m_280606_()
                .m_60955_());
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);

        // Only a Player placer whose block entity at pos is a StressArkBlockEntity gets setOwner;
        // a null or non-player placer never calls it, so ownership stays at whatever the entity
        // holds by default.
        if (placer instanceof Player player && level.m_7702_(pos) instanceof StressArkBlockEntity ark) {
            ark.setOwner(player);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                 Player player, InteractionHand hand, BlockHitResult hit) {
        // Checks run in a fixed order. The off hand returns PASS before any ownership test, so
        // only the main hand can get FAIL. A non-owner gets FAIL. An owner passing m_6144_ whose
        // m_21205_ stack passes m_41619_ has m_46961_ called with true and gets SUCCESS. Every
        // other case falls through to PASS.
        if (level.m_7702_(pos) instanceof StressArkBlockEntity ark) {
            if (!hand.equals(InteractionHand.MAIN_HAND))
                return InteractionResult.PASS;

            if (!ark.isOwner(player))
                return InteractionResult.FAIL;

            if (player.m_6144_() && player.m_21205_().m_41619_()) {
                level.m_46961_(pos, true);
                return InteractionResult.SUCCESS;
            }
        }

        return InteractionResult.PASS;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Only replacement by a different block triggers onArkRemoved, so a state change that
        // keeps this block skips it; the call sits before the superclass call so the lookup at pos
        // still finds the entity.
        if (!state.m_60713_(newState.m_60734_())) {
            if (level.m_7702_(pos) instanceof StressArkBlockEntity ark) {
                ark.onArkRemoved();
            }
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        if (level.m_7702_(pos) instanceof StressArkBlockEntity ark) {
            // A non-owner who also fails m_7500_ gets 0.0f instead of the superclass value; owners
            // and m_7500_ players get the normal result.
            if (!ark.isOwner(player) && !player.m_7500_()) {
                return 0.0f;
            }
        }
        return super.m_5880_(state, player, level, pos);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /**
     * Returning true pairs with m_6782_ below, which supplies the 0 to 15 value.
     */
    @Override
    public boolean m_7278_(BlockState state) {
        return true;
    }

    @Override
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        if (level.m_7702_(pos) instanceof StressArkBlockEntity ark) {
            // Example: stress 48 over capacity 64 gives ratio 0.75, and 0.75 * 15 = 11.25
            // truncates to 11; stress above capacity clamps to 15, a negative ratio to 0, and
            // capacity of zero or less returns 0 before dividing.
            float cap = ark.getCachedTotalCapacity();
            if (cap <= 0) return 0;
            float ratio = ark.getCachedTotalStress() / cap;
            return Math.min(15, Math.max(0, (int) (ratio * 15)));
        }
        return 0;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new StressArkBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // With no ticker handed out when f_46443_ is true, StressArkBlockEntity.tick only runs
        // where it is false.
        if (level.f_46443_)
            return null;

        return (world, pos, tickState, be) -> {
            // The instanceof guard makes the ticker do nothing for a block entity of another type
            // instead of failing a cast.
            if (be instanceof StressArkBlockEntity ark) {
                StressArkBlockEntity.tick(world, pos, tickState, ark);
            }
        };
    }
}
