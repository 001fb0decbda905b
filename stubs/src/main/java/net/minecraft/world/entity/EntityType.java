// Stand-in for Minecraft's EntityType: only the members evdelio calls.
package net.minecraft.world.entity;

public class EntityType<T> {
    public static class Builder {
    }
}
