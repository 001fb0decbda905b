// Stand-in for Minecraft's Level: only the members evdelio calls.
package net.minecraft.world.level;

public class Level {
}
