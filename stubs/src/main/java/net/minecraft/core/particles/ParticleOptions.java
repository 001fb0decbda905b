// Stand-in for Minecraft's ParticleOptions: what a particle call carries.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
