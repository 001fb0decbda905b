/*
 * Immutable settings object: a Builder collects a particle, a player contact callback and a
 * particle chance, and build copies them into a new config. EphemeralLiquidBlock reads the
 * particle and chance when emitting particles from source blocks.
 */
package com.evdelio.addon.common.fluid.frame;

import java.util.function.Consumer;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.player.Player;

/**
 * Settings for ephemeral fluid blocks, created through {@link Builder}.
 */
public class EphemeralFluidConfig {

    private final ParticleOptions particle;
    private final Consumer<Player> contactEffect;
    private final float particleProbability;

    /**
     * Fields are copied at construction, so changing the builder after build does not affect
     * configs already built.
     */
    private EphemeralFluidConfig(Builder builder) {
        this.particle = builder.particle;
        this.contactEffect = builder.contactEffect;
        this.particleProbability = builder.particleProbability;
    }

    public ParticleOptions getParticle() { return particle; }
    public Consumer<Player> getContactEffect() { return contactEffect; }
    public float getParticleProbability() { return particleProbability; }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        /**
         * Left null by default, which EphemeralLiquidBlock treats as no particle at all.
         */
        private ParticleOptions particle;
        private Consumer<Player> contactEffect = p -> {};
        /**
         * The default of 0.025 means about one particle per 40 calls on a source block.
         */
        private float particleProbability = 0.025f;

        public Builder particle(ParticleOptions particle) {
            this.particle = particle;
            return this;
        }

        public Builder contactEffect(Consumer<Player> contactEffect) {
            this.contactEffect = contactEffect;
            return this;
        }

        /**
         * Per-tick probability a level-0 source block emits its particle.
         */
        public Builder particleProbability(float probability) {
            this.particleProbability = probability;
            return this;
        }

        public EphemeralFluidConfig build() {
            return new EphemeralFluidConfig(this);
        }
    }
}
