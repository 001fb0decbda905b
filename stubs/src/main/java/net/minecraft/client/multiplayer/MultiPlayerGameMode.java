// Stand-in for Minecraft's MultiPlayerGameMode: the local player's game mode.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.level.GameType;
import net.minecraftforge.fml.loading.StandInClient;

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

    // A click in the open container screen: the client's menu does it, and the click goes to the server's menu.
    public void m_171799_(int containerId, int slotId, int button, ClickType clickType, Player player) {
        AbstractContainerMenu menu = player.f_36096_;
        if (menu == null || menu.f_38840_ != containerId) {
            return;
        }
        menu.m_150399_(slotId, button, clickType, player);
        StandInClient.containerClicked(containerId, slotId, button, clickType);
    }
}
