/*
 * Tells the client to turn a freecam mode on or off: one boolean goes onto the buffer in encode
 * and comes back in decode, and handle passes the packet to the client freecam handler.
 */
package com.evdelio.addon.common.net.s2c;

import com.evdelio.addon.client.net.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2CSetFreecamPacket {
    private final boolean active;

    public S2CSetFreecamPacket(boolean active) {
        this.active = active;
    }

    public static void encode(S2CSetFreecamPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.active);
    }

    public static S2CSetFreecamPacket decode(FriendlyByteBuf buf) {
        return new S2CSetFreecamPacket(buf.readBoolean());
    }

    public static void handle(S2CSetFreecamPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Because of the doubly nested supplier, the client handler class is only reached when
        // running on the client dist.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT, () -> () -> ClientPacketHandlers.handleSetFreecam(msg)
        ));
        ctx.get().setPacketHandled(true);
    }

    public boolean isActive() { return active; }
}
