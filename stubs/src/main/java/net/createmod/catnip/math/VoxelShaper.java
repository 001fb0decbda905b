// Stand-in for Create's VoxelShaper: only the members evdelio calls.
package net.createmod.catnip.math;

public class VoxelShaper {
}
