// Stand-in for Minecraft's Entity: only the members evdelio calls.
package net.minecraft.world.entity;

public class Entity {
    public static class RemovalReason {
    }
}
