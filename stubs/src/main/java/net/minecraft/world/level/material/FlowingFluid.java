// Stand-in for Minecraft's FlowingFluid: only the members evdelio calls.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public abstract class FlowingFluid extends Fluid {
    private static final Direction[] SIDES = {Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};
    public static final BooleanProperty f_75947_ = BlockStateProperties.f_61434_;
    public static final IntegerProperty f_75948_ = BlockStateProperties.f_61423_;

    @Override
    protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
        builder.m_61104_(f_75947_);
    }

    // getFlowing
    public abstract Fluid m_5615_();

    // getSource
    public abstract Fluid m_5613_();

    // getSource(falling)
    public FluidState m_76068_(boolean falling) {
        return m_5613_().m_76145_().m_61124_(f_75947_, falling);
    }

    // getFlowing(amount, falling)
    public FluidState m_75953_(int amount, boolean falling) {
        return m_5615_().m_76145_().m_61124_(f_75948_, amount).m_61124_(f_75947_, falling);
    }

    // getLegacyLevel: 0 for a source, else 8 - amount, plus 8 when falling
    public static int m_76092_(FluidState state) {
        if (state.m_76170_()) {
            return 0;
        }
        return 8 - Math.min(state.m_76186_(), 8) + (state.m_61143_(f_75947_) ? 8 : 0);
    }

    // canConvertToSource
    protected abstract boolean m_6760_(Level level);

    // beforeDestroyingBlock
    protected abstract void m_7456_(LevelAccessor level, BlockPos pos, BlockState state);

    // getSlopeFindDistance
    protected abstract int m_6719_(LevelReader level);

    // getDropOff
    protected abstract int m_6713_(LevelReader level);

    // tick: a flowing block first takes the level its neighbours give it, so without a source it dries up; only a
    // block that kept its level spreads: down into air first, else sideways by the level's drop-off.
    @Override
    protected void m_75995_(Level level, BlockPos pos, FluidState state) {
        if (state.m_76178_()) {
            return;
        }
        if (!state.m_76170_()) {
            FluidState held = heldAt(level, pos);
            if (held != state) {
                level.m_7731_(pos, held.m_76188_(), 3);
                if (!held.m_76178_()) {
                    level.m_186469_(pos, held.m_76152_(), m_6718_(level));
                }
                return;
            }
        }
        BlockPos below = pos.m_7495_();
        if (level.m_8055_(below).m_60795_()) {
            flowInto(level, below, m_75953_(8, true));
            if (!state.m_76170_()) {
                return;
            }
        }
        int next = (state.m_61143_(f_75947_) ? 8 : state.m_76186_()) - m_6713_(level);
        if (next <= 0) {
            return;
        }
        for (Direction dir : SIDES) {
            BlockPos side = pos.m_121945_(dir);
            BlockState sideState = level.m_8055_(side);
            FluidState sideFluid = sideState.m_60819_();
            if (sideState.m_60795_() || (m_6212_(sideFluid.m_76152_()) && !sideFluid.m_76170_() && sideFluid.m_76186_() < next)) {
                flowInto(level, side, m_75953_(next, false));
            }
        }
    }

    // What a flowing position holds from its neighbours: falling under the same fluid, a new source between two
    // sources (where the fluid allows it), else the most of its sides less the drop-off; empty at 0.
    private FluidState heldAt(Level level, BlockPos pos) {
        if (m_6212_(level.m_6425_(pos.m_7494_()).m_76152_())) {
            return m_75953_(8, true);
        }
        int most = 0;
        int sources = 0;
        for (Direction dir : SIDES) {
            FluidState side = level.m_6425_(pos.m_121945_(dir));
            if (m_6212_(side.m_76152_())) {
                most = Math.max(most, side.m_76186_());
                if (side.m_76170_()) {
                    sources++;
                }
            }
        }
        if (sources >= 2 && m_6760_(level) && !level.m_8055_(pos.m_7495_()).m_60795_()) {
            return m_76068_(false);
        }
        int amount = most - m_6713_(level);
        return amount <= 0 ? Fluids.f_76191_.m_76145_() : m_75953_(amount, false);
    }

    private void flowInto(Level level, BlockPos pos, FluidState state) {
        BlockState old = level.m_8055_(pos);
        if (!old.m_60795_()) {
            m_7456_(level, pos, old);
        }
        level.m_7731_(pos, state.m_76188_(), 3);
        level.m_186469_(pos, state.m_76152_(), m_6718_(level));
    }
}
