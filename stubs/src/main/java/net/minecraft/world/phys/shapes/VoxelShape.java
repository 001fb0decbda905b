// Stand-in for Minecraft's VoxelShape: only the members evdelio calls.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
