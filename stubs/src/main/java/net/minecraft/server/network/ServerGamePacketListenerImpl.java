// Stand-in for Minecraft's ServerGamePacketListenerImpl: only the members evdelio calls.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.network.protocol.Packet;

// A player's connection; records the vanilla packets the server sends it.
public class ServerGamePacketListenerImpl {
    private final List<Packet<?>> sent = new ArrayList<>();

    // send
    public void m_9829_(Packet<?> packet) {
        sent.add(packet);
    }

    public List<Packet<?>> sentPackets() {
        return Collections.unmodifiableList(sent);
    }
}
