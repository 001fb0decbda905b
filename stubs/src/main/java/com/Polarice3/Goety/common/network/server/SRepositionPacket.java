// Stand-in for Goety's SRepositionPacket: only the members evdelio calls.
package com.Polarice3.Goety.common.network.server;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

// Tells clients to put an entity at a position.
public class SRepositionPacket {
    private final int entityId;
    private final Vec3 pos;

    public SRepositionPacket(int entityId, Vec3 pos) {
        this.entityId = entityId;
        this.pos = pos;
    }

    public static void encode(SRepositionPacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.entityId);
        buf.writeDouble(packet.pos.f_82479_);
        buf.writeDouble(packet.pos.f_82480_);
        buf.writeDouble(packet.pos.f_82481_);
    }

    public static SRepositionPacket decode(FriendlyByteBuf buf) {
        return new SRepositionPacket(buf.readInt(), new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()));
    }

    public static void consume(SRepositionPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ != null) {
                Entity entity = mc.f_91073_.m_6815_(packet.entityId);
                if (entity != null) {
                    entity.m_6034_(packet.pos.f_82479_, packet.pos.f_82480_, packet.pos.f_82481_);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
