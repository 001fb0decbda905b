// Stand-in for Minecraft's Mth: only the members evdelio calls.
package net.minecraft.util;

public class Mth {
}
