// Stand-in for Minecraft's Unit: only the members evdelio calls.
package net.minecraft.util;

public class Unit {
}
