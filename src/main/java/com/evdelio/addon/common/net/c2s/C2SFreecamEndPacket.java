/*
 * Asks the server, with an empty payload, to end the sending player's freecam through
 * FreecamSpectatorHandler.deactivate.
 */
package com.evdelio.addon.common.net.c2s;

import com.evdelio.addon.common.events.FreecamSpectatorHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class C2SFreecamEndPacket {

    public C2SFreecamEndPacket() {}

    public static C2SFreecamEndPacket decode(FriendlyByteBuf buf) {
        return new C2SFreecamEndPacket();
    }

    public static void encode(C2SFreecamEndPacket packet, FriendlyByteBuf buf) {
    }

    public static void handle(C2SFreecamEndPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // Runs on the server thread; a context without a sending player does nothing.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            FreecamSpectatorHandler.deactivate(player);
        });
        // Marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
