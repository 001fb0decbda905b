// Stand-in for Minecraft's ServerLevelAccessor: only the members evdelio calls.
package net.minecraft.world.level;

public interface ServerLevelAccessor extends LevelAccessor {
}
