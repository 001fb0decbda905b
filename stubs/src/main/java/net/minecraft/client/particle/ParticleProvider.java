// Stand-in for Minecraft's ParticleProvider: only the members evdelio calls.
package net.minecraft.client.particle;

public interface ParticleProvider<T> {
}
