// Stand-in for Minecraft's ServerboundPlayerCommandPacket: a player's sprint command to the server.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ServerboundPlayerCommandPacket implements Packet<ServerGamePacketListener> {
    private final int id;
    private final Action action;

    public ServerboundPlayerCommandPacket(Entity entity, Action action) {
        this.id = entity.m_19879_();
        this.action = action;
    }

    @Override
    public String toString() {
        return "PlayerCommand[" + id + ", " + action + "]";
    }

    public enum Action {
        /**
         * Minecraft's enum has more actions, STOP_SPRINTING among them.
         */
        START_SPRINTING
    }
}
