// Stand-in for Minecraft's Slot: only the members evdelio calls.
package net.minecraft.world.inventory;

public class Slot {
}
