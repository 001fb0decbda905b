// Stand-in for Goety's CircleExplodeParticleOption: only the members evdelio calls.
package com.Polarice3.Goety.client.particles;

import net.minecraft.core.particles.ParticleOptions;

// An expanding ring of the given colour and radius.
public class CircleExplodeParticleOption implements ParticleOptions {
    private final float red;
    private final float green;
    private final float blue;
    private final float radius;
    private final int type;

    public CircleExplodeParticleOption(float red, float green, float blue, float radius, int type) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.radius = radius;
        this.type = type;
    }
}
