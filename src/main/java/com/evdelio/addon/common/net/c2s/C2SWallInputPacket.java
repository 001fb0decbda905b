/*
 * Syncs wall-run input from the client to the server. Each packet stores the forward and strafe
 * values in PrototypeItem. A wallRunning flag starts a run or keeps it going and updates the wall
 * normal. A false flag stops a run that the server still sees as active.
 */
package com.evdelio.addon.common.net.c2s;

import com.evdelio.addon.common.events.PrototypeEvents;
import com.evdelio.addon.common.item.PrototypeItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class C2SWallInputPacket {

    private final float forward;
    private final float strafe;
    private final boolean wallRunning;
    private final double wallNormalX;
    private final double wallNormalZ;

    public C2SWallInputPacket(float forward, float strafe, boolean wallRunning, double wallNormalX, double wallNormalZ) {
        this.forward = forward;
        this.strafe = strafe;
        this.wallRunning = wallRunning;
        this.wallNormalX = wallNormalX;
        this.wallNormalZ = wallNormalZ;
    }

    public static void encode(C2SWallInputPacket packet, FriendlyByteBuf buf) {
        buf.writeFloat(packet.forward);
        buf.writeFloat(packet.strafe);
        buf.writeBoolean(packet.wallRunning);
        buf.writeDouble(packet.wallNormalX);
        buf.writeDouble(packet.wallNormalZ);
    }

    /**
     * decode must read the fields in encode's order: two floats, a boolean, then two doubles.
     */
    public static C2SWallInputPacket decode(FriendlyByteBuf buf) {
        return new C2SWallInputPacket(buf.readFloat(), buf.readFloat(), buf.readBoolean(), buf.readDouble(), buf.readDouble());
    }

    public static void handle(C2SWallInputPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Forward and strafe are stored on every packet, whether or not the player is wall
            // running.
            PrototypeItem.setWallForward(player, packet.forward);
            PrototypeItem.setWallStrafe(player, packet.strafe);
            if (packet.wallRunning) {
                // The run starts, with its tick counter reset to 0, only on the first running
                // packet. Repeated packets do not restart the count.
                if (!PrototypeItem.isWallRunning(player)) {
                    PrototypeItem.setWallRunning(player, true);
                    PrototypeItem.setWallRunTicks(player, 0);
                }
                // The normal is rebuilt with Y forced to 0.0, so only its horizontal direction
                // from the client is kept.
                PrototypeItem.setWallNormal(player, new Vec3(packet.wallNormalX, 0.0, packet.wallNormalZ));
            } else if (PrototypeItem.isWallRunning(player)) {
                // Stopping goes through PrototypeEvents instead of clearing the flag here, and
                // only when a run is active.
                PrototypeEvents.stopWallRunFromClient(player);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
