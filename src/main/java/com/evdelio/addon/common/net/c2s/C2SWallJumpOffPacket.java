/*
 * Tells the server, with an empty payload, to run PrototypeEvents.handleWallJumpOff for the
 * sending player.
 */
package com.evdelio.addon.common.net.c2s;

import com.evdelio.addon.common.events.PrototypeEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class C2SWallJumpOffPacket {

    public C2SWallJumpOffPacket() {}

    public static C2SWallJumpOffPacket decode(FriendlyByteBuf buf) {
        return new C2SWallJumpOffPacket();
    }

    public static void encode(C2SWallJumpOffPacket packet, FriendlyByteBuf buf) {
    }

    public static void handle(C2SWallJumpOffPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // Runs on the server thread; a context without a sending player does nothing.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            PrototypeEvents.handleWallJumpOff(player);
        });
        // Marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
