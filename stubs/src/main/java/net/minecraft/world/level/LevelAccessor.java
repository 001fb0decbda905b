// Stand-in for Minecraft's LevelAccessor: only the members evdelio calls.
package net.minecraft.world.level;

public class LevelAccessor {
}
