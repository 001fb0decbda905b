// Stand-in for Minecraft's CompoundTag: only the members evdelio calls.
package net.minecraft.nbt;

public class CompoundTag {
}
