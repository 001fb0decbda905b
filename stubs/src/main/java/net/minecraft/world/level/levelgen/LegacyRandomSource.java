// Stand-in for Minecraft's LegacyRandomSource: only the members evdelio calls.
package net.minecraft.world.level.levelgen;

public class LegacyRandomSource {
}
