// Stand-in for Minecraft's BlockEntityType: only the members evdelio calls.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T> {
    public static class Builder {
    }
}
