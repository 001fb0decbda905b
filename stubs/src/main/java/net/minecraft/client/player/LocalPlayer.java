// Stand-in for Minecraft's LocalPlayer: the client's own player and its connection to the server.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener f_108617_;

    public LocalPlayer(ClientLevel level, UUID uuid, String name, ClientPacketListener connection) {
        super(level, uuid, name);
        this.f_108617_ = connection;
    }
}
