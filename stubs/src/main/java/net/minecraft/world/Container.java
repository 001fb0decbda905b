// Stand-in for Minecraft's Container: only the members evdelio calls.
package net.minecraft.world;

public class Container {
}
