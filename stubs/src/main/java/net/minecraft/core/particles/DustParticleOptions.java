// Stand-in for Minecraft's DustParticleOptions: only the members evdelio calls.
package net.minecraft.core.particles;

public class DustParticleOptions {
}
