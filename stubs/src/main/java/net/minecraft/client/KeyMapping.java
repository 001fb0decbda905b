// Stand-in for Minecraft's KeyMapping: only the members evdelio calls.
package net.minecraft.client;

public class KeyMapping {
}
