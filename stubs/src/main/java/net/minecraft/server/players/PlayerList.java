// Stand-in for Minecraft's PlayerList: only the members evdelio calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    // placeNewPlayer: the player joins its level
    public void m_11262_(ServerPlayer player) {
        players.add(player);
        player.m_284548_().m_8834_(player);
    }

    // respawn: the game makes a new player object; the stand-in keeps this one, alive again with full health, no
    // effects and no fall, on the ground at the overworld's spawn (0, 0).
    public ServerPlayer m_11236_(ServerPlayer player, boolean keepEverything) {
        ServerLevel overworld = player.f_8924_.m_129783_();
        BlockPos spawn = overworld.m_5452_(Heightmap.Types.MOTION_BLOCKING, new BlockPos(0, 0, 0));
        player.revive();
        player.m_21219_();
        player.m_21153_(player.m_21233_());
        player.f_19789_ = 0.0F;
        player.m_20256_(Vec3.f_82478_);
        player.m_8999_(overworld, spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0.0F, 0.0F);
        overworld.m_8834_(player);
        return player;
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
