// Stand-in for Minecraft's FluidState: only the members evdelio calls.
package net.minecraft.world.level.material;

public class FluidState {
}
