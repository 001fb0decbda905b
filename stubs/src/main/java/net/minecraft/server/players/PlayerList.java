// Stand-in for Minecraft's PlayerList: only the members evdelio calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    // placeNewPlayer: the player joins its level
    public void m_11262_(ServerPlayer player) {
        players.add(player);
        player.m_284548_().m_8834_(player);
    }

    // getPlayers
    public List<ServerPlayer> m_11314_() {
        return Collections.unmodifiableList(players);
    }

    // getPlayerCount
    public int m_11309_() {
        return players.size();
    }

    // getPlayerByName
    @Nullable
    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer p : players) {
            if (p.m_6302_().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }
}
