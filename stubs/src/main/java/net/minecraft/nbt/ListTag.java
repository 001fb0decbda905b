// Stand-in for Minecraft's ListTag: only the members evdelio calls.
package net.minecraft.nbt;

public class ListTag {
}
