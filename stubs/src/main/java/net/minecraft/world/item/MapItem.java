// Stand-in for Minecraft's MapItem: only the members evdelio calls.
package net.minecraft.world.item;

public class MapItem {
}
