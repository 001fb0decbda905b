/*
 * Liquid block that gives fluid sources a limited lifetime. Placing a level 0 block schedules a
 * block tick after timerDuration; when that tick fires, the source turns to air and nearby flowing
 * blocks that lost their last source get a tick. Each block tick on a flowing block without an
 * adjacent source raises its level by decayRate until it passes 7 and becomes air, while blocks
 * still next to a source use the parent tick. Neighbour changes only reschedule the fluid tick,
 * and source blocks emit the configured particle.
 */
package com.evdelio.addon.common.fluid.frame;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;

/**
 * Liquid block for ephemeral fluids: configurable particle, source
 * blocks that vanish after a timer, and flowing blocks that decay
 * once no source block is next to them.
 */
public class EphemeralLiquidBlock extends LiquidBlock {

    private final EphemeralFluidConfig config;
    /**
     * Delay in ticks before a placed source block receives the block tick that removes it.
     */
    private final int timerDuration;
    /**
     * Added to a flowing block's level on each decay tick, so larger values make the block vanish
     * in fewer steps.
     */
    private final int decayRate;

    public EphemeralLiquidBlock(Supplier<? extends FlowingFluid> fluid,
                                BlockBehaviour.Properties properties,
                                EphemeralFluidConfig config,
                                int timerDuration,
                                int decayRate) {
        super(fluid, properties);
        this.config = config;
        this.timerDuration = timerDuration;
        this.decayRate = decayRate;
    }

    public void m_6807_(BlockState state, Level level,
                        BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // Schedules a tick for the fluid, using the delay its m_6718_ reports for this level.
        level.m_186469_(pos, state.m_60819_().m_76152_(),
            state.m_60819_().m_76152_().m_6718_(level));
        // Source blocks start their lifetime timer when placed
        if (!level.f_46443_ && state.m_61143_(f_54688_) == 0) {
            level.m_186460_(pos, this, this.timerDuration);
        }
    }

    public void m_6861_(BlockState state, Level level,
                        BlockPos pos, Block block, BlockPos from, boolean movedByPiston) {
        // Only the fluid tick is rescheduled here; no lifetime timer is started on neighbour
        // changes.
        level.m_186469_(pos, state.m_60819_().m_76152_(),
            state.m_60819_().m_76152_().m_6718_(level));
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Example with decayRate 2 and no source nearby: level 3 becomes 5, then 7, and the next
        // tick computes 9, which is over 7, so the block turns to air. Each surviving step
        // schedules another tick one tick later.
        int blockLevel = state.m_61143_(LiquidBlock.f_54688_);
        if (blockLevel == 0) {
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            // Runs after the source is removed, so the neighbours scheduled here find it gone when
            // they tick.
            scheduleNeighborFlowing(level, pos);
        } else if (!this.hasSourceNeighbor(level, pos)) {
            int newLevel = blockLevel + decayRate;
            if (newLevel > 7) {
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            } else {
                level.m_7731_(pos, state.m_61124_(LiquidBlock.f_54688_, newLevel), 3);
                level.m_186460_(pos, this, 1);
            }
        } else {
            super.m_213897_(state, level, pos, random);
        }
    }

    // Schedules a tick for flowing neighbours left without any other adjacent source
    private void scheduleNeighborFlowing(ServerLevel level, BlockPos pos) {
        for (Direction dir : Direction.values()) {
            BlockPos neighbor = pos.m_121945_(dir);
            BlockState neighborState = level.m_8055_(neighbor);
            if (neighborState.m_60713_(this)
                && neighborState.m_61143_(LiquidBlock.f_54688_) > 0) {
                // Checks the neighbour's six sides, except the removed position. A flowing
                // neighbour that touches another source is left alone.
                boolean hasOtherSource = false;
                for (Direction checkDir : Direction.values()) {
                    BlockPos checkPos = neighbor.m_121945_(checkDir);
                    if (!checkPos.equals(pos)) {
                        BlockState checkState = level.m_8055_(checkPos);
                        if (checkState.m_60713_(this)
                            && checkState.m_61143_(LiquidBlock.f_54688_) == 0) {
                            hasOtherSource = true;
                            break;
                        }
                    }
                }
                if (!hasOtherSource) {
                    level.m_186460_(neighbor, this, 1);
                }
            }
        }
    }

    /**
     * Only level 0 blocks of this same block count as sources; a source of another fluid, or one
     * diagonally away, does not.
     */
    private boolean hasSourceNeighbor(Level level, BlockPos pos) {
        for (Direction dir : Direction.values()) {
            BlockPos neighbor = pos.m_121945_(dir);
            BlockState neighborState = level.m_8055_(neighbor);
            if (neighborState.m_60713_(this)
                && neighborState.m_61143_(LiquidBlock.f_54688_) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void m_214162_(BlockState state, Level level,
                          BlockPos pos, RandomSource random) {
        // Only source blocks emit, with a chance of getParticleProbability per call, at a random
        // point inside the block and with no motion.
        if (config.getParticle() != null
            && state.m_61143_(LiquidBlock.f_54688_) == 0
            && random.m_188501_() < config.getParticleProbability()) {
            double x = pos.m_123341_() + random.m_188500_();
            double y = pos.m_123342_() + random.m_188500_();
            double z = pos.m_123343_() + random.m_188500_();
            level.m_7106_(config.getParticle(), x, y, z, 0, 0, 0);
        }
    }

}
