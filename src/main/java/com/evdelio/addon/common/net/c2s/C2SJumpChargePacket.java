/*
 * Carries one jump-charge update from the client: an action code, forward input, a jumping flag
 * and the client's measured ground speed. decode must read the fields in the same order encode
 * writes them. action uses the buffer's m_130130_ and m_130242_ pair, and the others use float,
 * boolean and double.
 */
package com.evdelio.addon.common.net.c2s;

import com.evdelio.addon.common.events.PrototypeEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class C2SJumpChargePacket {

    private final int action;
    private final float forward;
    private final boolean jumping;
    private final double clientGroundSpeed;

    public C2SJumpChargePacket(int action, float forward, boolean jumping, double clientGroundSpeed) {
        this.action = action;
        this.forward = forward;
        this.jumping = jumping;
        this.clientGroundSpeed = clientGroundSpeed;
    }

    public static void encode(C2SJumpChargePacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.action);
        buf.writeFloat(packet.forward);
        buf.writeBoolean(packet.jumping);
        buf.writeDouble(packet.clientGroundSpeed);
    }

    public static C2SJumpChargePacket decode(FriendlyByteBuf buf) {
        return new C2SJumpChargePacket(buf.m_130242_(), buf.readFloat(), buf.readBoolean(), buf.readDouble());
    }

    public static void handle(C2SJumpChargePacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            // All four values go unchanged to PrototypeEvents.handleJumpChargeFromClient, which
            // decides what each action code means. Nothing is checked in this class beyond the
            // presence of a sender.
            PrototypeEvents.handleJumpChargeFromClient(player, packet.action, packet.forward, packet.jumping, packet.clientGroundSpeed);
        });
        ctx.get().setPacketHandled(true);
    }
}
