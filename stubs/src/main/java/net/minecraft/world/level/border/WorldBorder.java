// Stand-in for Minecraft's WorldBorder: only the members evdelio calls.
package net.minecraft.world.level.border;

public class WorldBorder {
}
