// Stand-in for Minecraft's BlockParticleOption: only the members evdelio calls.
package net.minecraft.core.particles;

public class BlockParticleOption {
}
