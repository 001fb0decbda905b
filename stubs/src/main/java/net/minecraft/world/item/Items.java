// Stand-in for Minecraft's Items: only the members evdelio calls.
package net.minecraft.world.item;

public class Items {
}
