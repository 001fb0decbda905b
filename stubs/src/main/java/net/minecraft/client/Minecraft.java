// Stand-in for Minecraft's Minecraft: only the members evdelio calls.
package net.minecraft.client;

public class Minecraft {
}
