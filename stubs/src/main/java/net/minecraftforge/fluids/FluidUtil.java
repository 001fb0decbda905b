// Stand-in for Forge's FluidUtil: only the members evdelio calls.
package net.minecraftforge.fluids;

public class FluidUtil {
}
