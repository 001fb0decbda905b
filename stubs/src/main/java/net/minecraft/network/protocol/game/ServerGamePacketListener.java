// Stand-in for Minecraft's ServerGamePacketListener: the server side of the game protocol.
package net.minecraft.network.protocol.game;

public interface ServerGamePacketListener {
}
