// Stand-in for Minecraft's BlockPathTypes: only the members evdelio calls.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes {
    WATER
}
