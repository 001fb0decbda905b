// Stand-in for Minecraft's EntityHitResult: only the members evdelio calls.
package net.minecraft.world.phys;

public class EntityHitResult {
}
