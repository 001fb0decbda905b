// Stand-in for Minecraft's EyeOfEnder: only the members evdelio calls.
package net.minecraft.world.entity.projectile;

public class EyeOfEnder {
}
