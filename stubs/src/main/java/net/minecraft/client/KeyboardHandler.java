// Stand-in for Minecraft's KeyboardHandler: only the members evdelio calls.
package net.minecraft.client;

public class KeyboardHandler {
}
