// Stand-in for Minecraft's InteractionResult: only the members evdelio calls.
package net.minecraft.world;

public class InteractionResult {
}
