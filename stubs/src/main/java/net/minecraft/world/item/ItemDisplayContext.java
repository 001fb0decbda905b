// Stand-in for Minecraft's ItemDisplayContext: only the members evdelio calls.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    NONE,
    GUI,
    GROUND,
    FIXED
}
