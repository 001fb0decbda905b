// Stand-in for Minecraft's ParticleOptions: only the members evdelio calls.
package net.minecraft.core.particles;

public class ParticleOptions {
}
