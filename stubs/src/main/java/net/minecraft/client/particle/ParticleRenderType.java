// Stand-in for Minecraft's ParticleRenderType: only the members evdelio calls.
package net.minecraft.client.particle;

public class ParticleRenderType {
}
