// Stand-in for Minecraft's CreativeModeTab: only the members evdelio calls.
package net.minecraft.world.item;

public class CreativeModeTab {
}
