// Stand-in for Minecraft's SimpleParticleType: only the members evdelio calls.
package net.minecraft.core.particles;

public class SimpleParticleType {
}
