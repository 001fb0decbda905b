// Stand-in for Forge's IFluidHandler: only the members evdelio calls.
package net.minecraftforge.fluids.capability;

import net.minecraftforge.fluids.FluidStack;

public interface IFluidHandler {
    enum FluidAction { EXECUTE, SIMULATE }

    // Returns the amount filled (or that would be, when simulating).
    int fill(FluidStack resource, FluidAction action);

    int getTanks();

    FluidStack getFluidInTank(int tank);

    // Drains the resource's fluid, up to its amount; returns what was (or would be) drained.
    FluidStack drain(FluidStack resource, FluidAction action);
}
