// Stand-in for Forge's FluidType: only the members evdelio calls.
package net.minecraftforge.fluids;

public class FluidType {
    public static class Properties {
    }
}
