// Stand-in for Minecraft's UseOnContext: only the members evdelio calls.
package net.minecraft.world.item.context;

public class UseOnContext {
}
