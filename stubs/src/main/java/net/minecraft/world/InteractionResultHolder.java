// Stand-in for Minecraft's InteractionResultHolder: only the members evdelio calls.
package net.minecraft.world;

public class InteractionResultHolder<T> {
}
