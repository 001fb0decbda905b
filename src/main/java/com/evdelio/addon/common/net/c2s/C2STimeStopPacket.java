package com.evdelio.addon.common.net.c2s;

import com.evdelio.addon.common.time.TimeStopUtils;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class C2STimeStopPacket {
    private final boolean activate;

    public C2STimeStopPacket(boolean activate) {
        this.activate = activate;
    }

    public static C2STimeStopPacket decode(FriendlyByteBuf buf) {
        return new C2STimeStopPacket(buf.readBoolean());
    }

    public static void encode(C2STimeStopPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.activate);
    }

    public static void handle(C2STimeStopPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Server side logic
            boolean hasCurio = true;
            
            TimeStopUtils.use(
                    msg.activate,
                    player,
                    hasCurio,
                    180,
                    false
            );
        });
        ctx.get().setPacketHandled(true);
    }
}
