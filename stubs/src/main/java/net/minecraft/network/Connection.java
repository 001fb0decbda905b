// Stand-in for Minecraft's Connection: only the members evdelio calls.
package net.minecraft.network;

public class Connection {
}
