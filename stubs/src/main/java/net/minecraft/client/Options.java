// Stand-in for Minecraft's Options: only the members evdelio calls.
package net.minecraft.client;

public class Options {
}
