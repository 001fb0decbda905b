// Stand-in for Minecraft's ParticleType: only the members evdelio calls.
package net.minecraft.core.particles;

public class ParticleType<T> {
}
