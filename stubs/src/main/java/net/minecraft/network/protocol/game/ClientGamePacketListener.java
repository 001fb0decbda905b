// Stand-in for Minecraft's ClientGamePacketListener: only the members evdelio calls.
package net.minecraft.network.protocol.game;

public class ClientGamePacketListener {
}
