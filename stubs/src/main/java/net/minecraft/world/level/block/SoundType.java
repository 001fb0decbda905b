// Stand-in for Minecraft's SoundType: only the members evdelio calls.
package net.minecraft.world.level.block;

public class SoundType {
}
