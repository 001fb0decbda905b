// Stand-in for Goety's AoEParticleOption: only the members evdelio calls.
package com.Polarice3.Goety.client.particles;

import net.minecraft.core.particles.ParticleOptions;

// A ground circle marking an area of the given radius for a lifetime in ticks.
public class AoEParticleOption implements ParticleOptions {
    private final float radius;
    private final int lifetime;

    public AoEParticleOption(float radius, int lifetime) {
        this.radius = radius;
        this.lifetime = lifetime;
    }
}
