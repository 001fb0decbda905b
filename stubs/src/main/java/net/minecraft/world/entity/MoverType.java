// Stand-in for Minecraft's MoverType: only the members evdelio calls.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
