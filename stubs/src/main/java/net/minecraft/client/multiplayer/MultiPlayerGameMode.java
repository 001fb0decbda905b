// Stand-in for Minecraft's MultiPlayerGameMode: the local player's game mode.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private GameType localPlayerMode;

    public MultiPlayerGameMode(GameType localPlayerMode) {
        this.localPlayerMode = localPlayerMode;
    }

    public GameType m_105295_() {
        return localPlayerMode;
    }

    public void m_105279_(GameType mode) {
        this.localPlayerMode = mode;
    }

    public void m_105287_() {
    }
}
