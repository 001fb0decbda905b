// Stand-in for Minecraft's ServerGamePacketListenerImpl: only the members evdelio calls.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

// A player's connection. Client and server share one process here: the host's client mirrors the server's state,
// so a vanilla packet has nothing left to carry.
public class ServerGamePacketListenerImpl {

    // send
    public void m_9829_(Packet<?> packet) {
    }
}
