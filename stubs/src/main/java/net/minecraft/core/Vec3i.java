// Stand-in for Minecraft's Vec3i: only the members evdelio calls.
package net.minecraft.core;

public class Vec3i {
}
