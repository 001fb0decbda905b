/*
 * Carries a single kill count from server to client: encode writes it as a four-byte int, decode
 * reads it back, and handle passes the rebuilt packet to the client-side assimilation handler on
 * the game thread.
 */
package com.evdelio.addon.common.net.s2c;

import com.evdelio.addon.client.net.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2CAssimilationDataPacket {
    private final int kills;

    public S2CAssimilationDataPacket(int kills) {
        this.kills = kills;
    }

    public static void encode(S2CAssimilationDataPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.kills);
    }

    public static S2CAssimilationDataPacket decode(FriendlyByteBuf buf) {
        return new S2CAssimilationDataPacket(buf.readInt());
    }

    /**
     * The client handler runs later on the main thread through enqueueWork, while setPacketHandled
     * is called right away on the network thread.
     */
    public static void handle(S2CAssimilationDataPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT, () -> () -> ClientPacketHandlers.handleAssimilationData(msg)
        ));
        ctx.get().setPacketHandled(true);
    }

    public int getKills() { return kills; }
}
