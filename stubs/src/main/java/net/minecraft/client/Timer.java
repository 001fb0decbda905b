// Stand-in for Minecraft's Timer: only the members evdelio calls.
package net.minecraft.client;

public class Timer {
}
