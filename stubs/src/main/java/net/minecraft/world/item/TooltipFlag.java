// Stand-in for Minecraft's TooltipFlag: only the members evdelio calls.
package net.minecraft.world.item;

public class TooltipFlag {
}
