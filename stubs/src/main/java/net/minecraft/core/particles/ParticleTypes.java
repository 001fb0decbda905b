// Stand-in for Minecraft's ParticleTypes: only the members evdelio calls.
package net.minecraft.core.particles;

public class ParticleTypes {
}
