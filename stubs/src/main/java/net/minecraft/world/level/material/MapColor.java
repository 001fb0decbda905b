// Stand-in for Minecraft's MapColor: only the members evdelio calls.
package net.minecraft.world.level.material;

public class MapColor {
}
