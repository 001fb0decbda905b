/*
 * Carries one float, the client's forward flight input, to the server. The server stores it for
 * the sender through PrototypeItem.setFlightForward on the main thread. encode and decode each
 * handle a single float.
 */
package com.evdelio.addon.common.net.c2s;

import com.evdelio.addon.common.item.PrototypeItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class C2SFlightInputPacket {

    private final float forward;

    public C2SFlightInputPacket(float forward) {
        this.forward = forward;
    }

    public static void encode(C2SFlightInputPacket packet, FriendlyByteBuf buf) {
        buf.writeFloat(packet.forward);
    }

    public static C2SFlightInputPacket decode(FriendlyByteBuf buf) {
        return new C2SFlightInputPacket(buf.readFloat());
    }

    public static void handle(C2SFlightInputPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // The value is stored as sent, with no range check here.
            PrototypeItem.setFlightForward(player, packet.forward);
        });
        ctx.get().setPacketHandled(true);
    }
}
