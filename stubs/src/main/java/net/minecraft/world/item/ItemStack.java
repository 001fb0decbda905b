// Stand-in for Minecraft's ItemStack: only the members evdelio calls.
package net.minecraft.world.item;

public class ItemStack {
}
