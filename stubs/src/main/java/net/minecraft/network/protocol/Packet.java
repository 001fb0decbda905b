// Stand-in for Minecraft's Packet: a vanilla packet for a listener type.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
