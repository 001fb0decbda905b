// Stand-in for Minecraft's ParticleRenderType: only the members evdelio reaches.
package net.minecraft.client.particle;

public interface ParticleRenderType {
}
