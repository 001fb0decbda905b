// Stand-in for Minecraft's FlowingFluid: only the members evdelio calls.
package net.minecraft.world.level.material;

public class FlowingFluid {
}
