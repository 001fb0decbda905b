// Stand-in for Minecraft's ProjectileUtil: only the members evdelio calls.
package net.minecraft.world.entity.projectile;

public class ProjectileUtil {
}
