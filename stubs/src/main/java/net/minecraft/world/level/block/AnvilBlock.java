// Stand-in for Minecraft's AnvilBlock: only the members evdelio calls.
package net.minecraft.world.level.block;

public class AnvilBlock {
}
