// Stand-in for Minecraft's Packet: only the members evdelio calls.
package net.minecraft.network.protocol;

public class Packet<T> {
}
