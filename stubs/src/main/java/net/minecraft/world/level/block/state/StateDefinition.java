// Stand-in for Minecraft's StateDefinition: only the members evdelio calls.
package net.minecraft.world.level.block.state;

public class StateDefinition {
    public static class Builder<T0, T1> {
    }
}
