// Stand-in for Minecraft's ClientPacketListener: hands each packet the client sends to the server side.
package net.minecraft.client.multiplayer;

import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;

public class ClientPacketListener {
    private final Consumer<Packet<?>> toServer;

    public ClientPacketListener(Consumer<Packet<?>> toServer) {
        this.toServer = toServer;
    }

    public void m_104955_(Packet<?> packet) {
        toServer.accept(packet);
    }
}
