package com.evdelio.addon.common.fluid.frame;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

/**
 * Flowing-fluid base for ephemeral fluids.
 */
public abstract class AbstractEphemeralFluid extends FlowingFluid {

    public abstract int getDecayRate();
    protected abstract Supplier<? extends LiquidBlock> getFluidBlock();

    /**
     * The check uses the two forms this instance returns, so two subclasses never count as each
     * other.
     */
    @Override
    public boolean m_6212_(Fluid fluid) {
        // Only the still and flowing forms of this fluid count as the same fluid
        return fluid == m_5613_() || fluid == m_5615_();
    }

    @Override
    public int m_6719_(LevelReader level) { return 4; }

    @Override
    public int m_6713_(LevelReader level) { return 1; }

    @Override
    public int m_6718_(LevelReader level) { return 5; }

    @Override
    protected float m_6752_() { return 100.0F; }

    /**
     * The supplier is resolved on every call, so the block only needs to exist by the first
     * conversion.
     */
    @Override
    protected BlockState m_5804_(FluidState state) {
        return getFluidBlock().get().m_49966_()
            .m_61124_(LiquidBlock.f_54688_, m_76092_(state));
    }

    @Override
    protected boolean m_5486_(FluidState state, BlockGetter level,
                               BlockPos pos, Fluid fluidIn, Direction direction) {
        // Only a different fluid coming from below may replace this one
        return direction == Direction.DOWN && !m_6212_(fluidIn);
    }

    @Override
    protected void m_7456_(LevelAccessor level,
                            BlockPos pos, BlockState state) {
        // Nothing happens to a block this fluid flows into
    }

    @Override
    protected boolean m_6760_(Level level) {
        // Never forms new source blocks
        return false;
    }
}
