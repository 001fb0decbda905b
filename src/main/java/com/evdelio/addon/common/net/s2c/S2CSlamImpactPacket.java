/*
 * Carries a slam impact from server to client as a position plus three floats, radius, damage and
 * ground deform radius, and hands it to ClientPacketHandlers.handleSlamImpact on the client.
 */
package com.evdelio.addon.common.net.s2c;

import com.evdelio.addon.client.net.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2CSlamImpactPacket {
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final float damage;
    private final float groundDeformRadius;

    public S2CSlamImpactPacket(double x, double y, double z, float radius, float damage, float groundDeformRadius) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.damage = damage;
        this.groundDeformRadius = groundDeformRadius;
    }

    public static void encode(S2CSlamImpactPacket msg, FriendlyByteBuf buf) {
        // Writes 36 bytes in a fixed order, three 8-byte doubles then three 4-byte floats; decode
        // reads the same order, so the two must change together.
        buf.writeDouble(msg.x);
        buf.writeDouble(msg.y);
        buf.writeDouble(msg.z);
        buf.writeFloat(msg.radius);
        buf.writeFloat(msg.damage);
        buf.writeFloat(msg.groundDeformRadius);
    }

    public static S2CSlamImpactPacket decode(FriendlyByteBuf buf) {
        return new S2CSlamImpactPacket(buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readFloat(), buf.readFloat(), buf.readFloat());
    }

    public static void handle(S2CSlamImpactPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Queued for the main thread and run only on the client distribution, so a dedicated
        // server never loads the client handler class.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT, () -> () -> ClientPacketHandlers.handleSlamImpact(msg)
        ));
        ctx.get().setPacketHandled(true);
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getRadius() { return radius; }
    public float getGroundDeformRadius() { return groundDeformRadius; }
}
