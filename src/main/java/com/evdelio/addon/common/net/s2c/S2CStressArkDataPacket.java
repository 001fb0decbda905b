/*
 * Sends aggregate stress figures to the client: total capacity, total stress, a network count and
 * an engine consumption value. Three floats and one int are written, with the int third. Decode
 * relies on Java evaluating constructor arguments left to right to read them back in that same
 * order, and handle then passes the packet to the client handler.
 */
package com.evdelio.addon.common.net.s2c;

import com.evdelio.addon.client.net.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2CStressArkDataPacket {
    private final float totalCapacity;
    private final float totalStress;
    private final int networkCount;
    private final float engineConsumption;

    public S2CStressArkDataPacket(float totalCapacity, float totalStress, int networkCount, float engineConsumption) {
        this.totalCapacity = totalCapacity;
        this.totalStress = totalStress;
        this.networkCount = networkCount;
        this.engineConsumption = engineConsumption;
    }

    public static void encode(S2CStressArkDataPacket msg, FriendlyByteBuf buf) {
        buf.writeFloat(msg.totalCapacity);
        buf.writeFloat(msg.totalStress);
        // The network count uses m_130130_ rather than writeInt, so decode must read it with the
        // matching m_130242_ at the same position, or every later field shifts.
        buf.m_130130_(msg.networkCount);
        buf.writeFloat(msg.engineConsumption);
    }

    public static S2CStressArkDataPacket decode(FriendlyByteBuf buf) {
        return new S2CStressArkDataPacket(
                buf.readFloat(),
                buf.readFloat(),
                buf.m_130242_(),
                buf.readFloat()
        );
    }

    public static void handle(S2CStressArkDataPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT, () -> () -> ClientPacketHandlers.handleStressArkData(msg)
        ));
        ctx.get().setPacketHandled(true);
    }

    public float getTotalCapacity() { return totalCapacity; }
    public float getTotalStress() { return totalStress; }
    public int getNetworkCount() { return networkCount; }
    public float getEngineConsumption() { return engineConsumption; }
}
