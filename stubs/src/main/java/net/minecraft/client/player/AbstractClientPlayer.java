// Stand-in for Minecraft's AbstractClientPlayer: only the members evdelio reaches.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    /**
     * The game's constructor takes a GameProfile instead of a UUID and a name.
     */
    protected AbstractClientPlayer(ClientLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }
}
