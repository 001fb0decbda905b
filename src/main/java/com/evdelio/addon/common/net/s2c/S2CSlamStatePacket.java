/*
 * Syncs a single slamming flag to the client as one boolean, with handle deferring to the client
 * slam handler on the main thread so client state is not touched from the network thread.
 */
package com.evdelio.addon.common.net.s2c;

import com.evdelio.addon.client.net.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2CSlamStatePacket {
    private final boolean slamming;

    public S2CSlamStatePacket(boolean slamming) {
        this.slamming = slamming;
    }

    public static void encode(S2CSlamStatePacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.slamming);
    }

    public static S2CSlamStatePacket decode(FriendlyByteBuf buf) {
        return new S2CSlamStatePacket(buf.readBoolean());
    }

    /**
     * When not on the client dist, unsafeRunWhenOn skips the lambda, so the packet is marked
     * handled without doing anything.
     */
    public static void handle(S2CSlamStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT, () -> () -> ClientPacketHandlers.handleSlamState(msg)
        ));
        ctx.get().setPacketHandled(true);
    }

    public boolean isSlamming() { return slamming; }
}
