// Stand-in for Minecraft's AABB: only the members evdelio calls.
package net.minecraft.world.phys;

public class AABB {
}
