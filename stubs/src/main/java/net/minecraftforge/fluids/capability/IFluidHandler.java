// Stand-in for Forge's IFluidHandler: only the members evdelio calls.
package net.minecraftforge.fluids.capability;

public class IFluidHandler {
    public static class FluidAction {
    }
}
