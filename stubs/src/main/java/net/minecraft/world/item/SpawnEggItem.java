// Stand-in for Minecraft's SpawnEggItem: only the members evdelio calls.
package net.minecraft.world.item;

public class SpawnEggItem {
}
