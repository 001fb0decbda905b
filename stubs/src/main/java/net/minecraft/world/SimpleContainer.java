// Stand-in for Minecraft's SimpleContainer: only the members evdelio calls.
package net.minecraft.world;

public class SimpleContainer {
}
