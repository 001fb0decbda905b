// Stand-in for Forge's FluidStack: only the members evdelio calls.
package net.minecraftforge.fluids;

public class FluidStack {
}
