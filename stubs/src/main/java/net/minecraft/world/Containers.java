// Stand-in for Minecraft's Containers: only the members evdelio calls.
package net.minecraft.world;

public class Containers {
}
