// Stand-in for Minecraft's WorldlyContainer: only the members evdelio calls.
package net.minecraft.world;

public interface WorldlyContainer {
}
