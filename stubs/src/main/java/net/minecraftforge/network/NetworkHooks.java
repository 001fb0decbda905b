// Stand-in for Forge's NetworkHooks: only the members evdelio calls.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.fml.loading.StandInClient;

public class NetworkHooks {
    private static int containerCounter;

    // Opens the server-side menu as the player's current menu (closing the one open), then, on the client, the
    // menu of the same type built from the extra data, and its screen.
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.f_36096_ != null) {
            StandInClient.closeServerMenu(player);
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = containerSupplier.m_7208_(containerCounter, player.m_150109_(), player);
        if (menu == null) {
            return;
        }
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        player.f_36096_ = menu;
        StandInClient.openMenu(menu.m_6772_(), containerCounter, containerSupplier.m_5446_(), extraData);
    }

    // Client and server share the entity objects here, so the spawn message only names the entity.
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new SpawnEntity(entity);
    }

    private record SpawnEntity(Entity entity) implements Packet<ClientGamePacketListener> {
    }
}
