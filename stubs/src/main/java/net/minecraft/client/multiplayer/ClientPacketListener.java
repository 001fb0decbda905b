// Stand-in for Minecraft's ClientPacketListener: only the members evdelio calls.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
