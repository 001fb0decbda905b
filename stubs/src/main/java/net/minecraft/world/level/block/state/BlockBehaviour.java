// Stand-in for Minecraft's BlockBehaviour: only the members evdelio calls.
package net.minecraft.world.level.block.state;

public class BlockBehaviour {
    public static class Properties {
    }
}
