// Stand-in for Minecraft's BlockHitResult: only the members evdelio calls.
package net.minecraft.world.phys;

public class BlockHitResult {
}
