// Stand-in for Minecraft's RandomSource: only the members evdelio calls.
package net.minecraft.util;

public class RandomSource {
}
