// Stand-in for Minecraft's LevelReader: only the members evdelio calls.
package net.minecraft.world.level;

public class LevelReader {
}
