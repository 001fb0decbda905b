// Stand-in for Minecraft's Util: only the members evdelio calls.
package net.minecraft;

public class Util {
}
