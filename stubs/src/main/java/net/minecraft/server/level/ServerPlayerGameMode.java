// Stand-in for Minecraft's ServerPlayerGameMode: only the members evdelio calls.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    private GameType gameType = GameType.SURVIVAL;

    // getGameModeForPlayer
    public GameType m_9290_() {
        return gameType;
    }

    // changeGameModeForPlayer: false when it is already that mode
    public boolean m_143473_(GameType type) {
        if (type == gameType) {
            return false;
        }
        this.gameType = type;
        return true;
    }
}
