// Stand-in for Minecraft's Pose: only the members evdelio calls.
package net.minecraft.world.entity;

public enum Pose {
    STANDING, CROUCHING, EMERGING
}
