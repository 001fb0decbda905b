// Stand-in for Minecraft's ElytraItem: only the members evdelio calls.
package net.minecraft.world.item;

public class ElytraItem {
}
