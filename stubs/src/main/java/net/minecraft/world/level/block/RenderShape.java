// Stand-in for Minecraft's RenderShape: only the members evdelio calls.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, MODEL
}
