// Stand-in for Minecraft's TagKey: only the members evdelio calls.
package net.minecraft.tags;

public class TagKey<T> {
}
