/*
 * Liquid block that keeps the parent's behaviour and only adds particles: source blocks emit an
 * optional particle at random.
 */
package com.evdelio.addon.common.fluid.frame;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;

/**
 * Liquid block for permanent fluids: configurable particle, no decay,
 * otherwise plain liquid block behaviour.
 */
public class PermanentLiquidBlock extends LiquidBlock {

    /**
     * A null particle turns emission off; otherwise each call on a level 0 block emits with
     * probability particleProbability.
     */
    private final ParticleOptions particle;
    private final float particleProbability;

    public PermanentLiquidBlock(Supplier<? extends FlowingFluid> fluid,
                                BlockBehaviour.Properties properties,
                                ParticleOptions particle,
                                float particleProbability) {
        super(fluid, properties);
        this.particle = particle;
        this.particleProbability = particleProbability;
    }

    @Override
    public void m_214162_(BlockState state, Level level,
                          BlockPos pos, RandomSource random) {
        if (particle != null
            && state.m_61143_(f_54688_) == 0
            && random.m_188501_() < particleProbability) {
            // The particle spawns at a random point inside the block cube with zero motion, the
            // same as in EphemeralLiquidBlock.
            double x = pos.m_123341_() + random.m_188500_();
            double y = pos.m_123342_() + random.m_188500_();
            double z = pos.m_123343_() + random.m_188500_();
            level.m_7106_(particle, x, y, z, 0, 0, 0);
        }
    }
}
