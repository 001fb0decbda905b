// Stand-in for Minecraft's FluidTags: only the members evdelio calls.
package net.minecraft.tags;

public class FluidTags {
}
