// Stand-in for Minecraft's SimpleMenuProvider: only the members evdelio calls.
package net.minecraft.world;

public class SimpleMenuProvider {
}
