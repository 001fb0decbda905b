// Stand-in for Minecraft's UseAnim: only the members evdelio calls.
package net.minecraft.world.item;

public enum UseAnim {
    NONE,
    EAT,
    DRINK
}
