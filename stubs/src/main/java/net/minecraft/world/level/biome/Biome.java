// Stand-in for Minecraft's Biome: only the members evdelio calls.
package net.minecraft.world.level.biome;

public class Biome {
}
