// Stand-in for Minecraft's Mob: only the members evdelio calls.
package net.minecraft.world.entity;

public class Mob {
}
