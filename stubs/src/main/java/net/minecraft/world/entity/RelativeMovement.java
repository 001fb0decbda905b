// Stand-in for Minecraft's RelativeMovement: only the members evdelio calls.
package net.minecraft.world.entity;

public enum RelativeMovement {
    X, Y, Z, Y_ROT, X_ROT
}
