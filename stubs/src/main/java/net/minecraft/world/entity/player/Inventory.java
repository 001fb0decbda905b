// Stand-in for Minecraft's Inventory: only the members evdelio calls.
package net.minecraft.world.entity.player;

public class Inventory {
}
