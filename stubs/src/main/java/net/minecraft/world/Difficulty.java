// Stand-in for Minecraft's Difficulty: only the members evdelio calls.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL,
    EASY,
    NORMAL,
    HARD
}
