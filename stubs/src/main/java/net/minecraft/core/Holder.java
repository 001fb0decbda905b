// Stand-in for Minecraft's Holder: only the members evdelio calls.
package net.minecraft.core;

public class Holder<T> {
}
