/*
 * Has no payload and, on the server, opens the container of a FleshCasketItem held by the sender.
 * The main hand is preferred, then the off hand, and nothing happens if neither holds one. The
 * casket's tier is read once and used in two places: to build the server-side
 * FleshCasketContainer, and as the extra data sent with the open-screen message.
 */
package com.evdelio.addon.common.net.c2s;

import com.evdelio.addon.common.item.capability.FleshCasketItemHandler;
import com.evdelio.addon.common.item.curio.FleshCasketItem;
import com.evdelio.addon.common.menu.FleshCasketContainer;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

public class C2SOpenFleshCasketPacket {

    public static void encode(C2SOpenFleshCasketPacket packet, FriendlyByteBuf buf) {
        // No data
    }

    public static C2SOpenFleshCasketPacket decode(FriendlyByteBuf buf) {
        return new C2SOpenFleshCasketPacket();
    }

    public static void handle(C2SOpenFleshCasketPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                ItemStack mainHand = player.m_21205_();
                ItemStack offHand = player.m_21206_();
                ItemStack casket;

                // Main hand takes priority over off hand
                if (mainHand.m_41720_() instanceof FleshCasketItem) {
                    casket = mainHand;
                } else if (offHand.m_41720_() instanceof FleshCasketItem) {
                    casket = offHand;
                } else {
                    // Holding no casket in either hand ends the request silently.
                    return;
                }

                int tier = FleshCasketItem.getTier(casket);

                // The factory captures the chosen stack itself, so the container and its item
                // handler both work on the stack in the player's hand. The menu title comes from
                // the casket's m_41786_.
                SimpleMenuProvider provider = new SimpleMenuProvider(
                        (id, inv, p) -> new FleshCasketContainer(
                                id, inv,
                                FleshCasketItemHandler.get(casket),
                                casket,
                                tier
                        ),
                        casket.m_41786_()
                );

                // The int written here must be read back in the same form by whoever builds the
                // menu from this extra data. Otherwise the two sides would disagree on the tier.
                NetworkHooks.openScreen(player, provider, (extraData) -> {
                    extraData.writeInt(tier);
                });
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
