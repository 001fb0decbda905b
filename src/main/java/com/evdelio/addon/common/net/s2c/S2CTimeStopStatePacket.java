/*
 * Syncs a time-stop state to the client: whether time is stopped, whether a sound should play, and
 * an int user value. The constructor takes its arguments in the order isTimeStop, playSoundEffect,
 * user, which is also the wire order, while the fields are declared in a different order.
 */
package com.evdelio.addon.common.net.s2c;

import com.evdelio.addon.client.net.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2CTimeStopStatePacket {
    private final boolean isTimeStop;
    private final int user;
    private final boolean playSoundEffect;

    public S2CTimeStopStatePacket(boolean isTimeStop, boolean playSoundEffect, int user) {
        this.isTimeStop = isTimeStop;
        this.playSoundEffect = playSoundEffect;
        this.user = user;
    }

    public static S2CTimeStopStatePacket decode(FriendlyByteBuf buf) {
        // The two booleans are read in wire order, isTimeStop first and then playSoundEffect,
        // before the user int from m_130242_.
        return new S2CTimeStopStatePacket(buf.readBoolean(), buf.readBoolean(), buf.m_130242_());
    }

    public static void encode(S2CTimeStopStatePacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.isTimeStop);
        buf.writeBoolean(msg.playSoundEffect);
        buf.m_130130_(msg.user);
    }

    public static void handle(S2CTimeStopStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT, () -> () -> ClientPacketHandlers.handleTimeStopState(msg)
        ));
        ctx.get().setPacketHandled(true);
    }

    public boolean isTimeStop() { return isTimeStop; }
    public int getUser() { return user; }
}
