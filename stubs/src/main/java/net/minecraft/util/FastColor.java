// Stand-in for Minecraft's FastColor: only the members evdelio calls.
package net.minecraft.util;

public class FastColor {
}
