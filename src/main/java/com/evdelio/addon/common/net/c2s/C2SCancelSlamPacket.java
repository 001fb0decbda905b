/*
 * Carries no payload and ends the sender's slam on the server. The handler resets fall tracking
 * and lifts the vertical speed, then tells that client the slam is off before clearing
 * PrototypeItem's slam state. A downward speed of -3.0 becomes 0.5, while 0.8 is kept.
 */
package com.evdelio.addon.common.net.c2s;

import com.evdelio.addon.common.item.PrototypeItem;
import com.evdelio.addon.common.net.ModNetwork;
import com.evdelio.addon.common.net.s2c.S2CSlamStatePacket;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class C2SCancelSlamPacket {

    public C2SCancelSlamPacket() {}

    public static C2SCancelSlamPacket decode(FriendlyByteBuf buf) {
        return new C2SCancelSlamPacket();
    }

    public static void encode(C2SCancelSlamPacket packet, FriendlyByteBuf buf) {
    }

    public static void handle(C2SCancelSlamPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // Work queued here runs on the server's main thread, so player state is not changed from
        // the network thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // A cancel that arrives with no active slam is ignored, so a repeated or late packet
            // changes nothing.
            if (!PrototypeItem.isSlamming(player)) return;

            // 重置坠落计算
            player.f_19789_ = 0.0F;
            
            // 竖直速度至少设为 0.5，给一点向上的速度
            player.m_20334_(player.m_20184_().f_82479_, Math.max(0.5, player.m_20184_().f_82480_), player.m_20184_().f_82481_);

            // 发送停止状态的包同步给客户端
            ModNetwork.sendTo(player, new S2CSlamStatePacket(false));

            // Slam state is cleared only after the stop packet is queued.
            PrototypeItem.clearSlamState(player);
        });
        ctx.get().setPacketHandled(true);
    }
}
