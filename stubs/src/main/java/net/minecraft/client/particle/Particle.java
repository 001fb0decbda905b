// Stand-in for Minecraft's Particle: only the members evdelio calls.
package net.minecraft.client.particle;

public class Particle {
}
