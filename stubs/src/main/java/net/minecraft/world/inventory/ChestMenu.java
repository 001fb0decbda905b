// Stand-in for Minecraft's ChestMenu: only the members evdelio calls.
package net.minecraft.world.inventory;

public class ChestMenu {
}
