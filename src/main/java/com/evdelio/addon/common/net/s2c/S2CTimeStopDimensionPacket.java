/*
 * Tells the client which dimension to drop and which to add for a time-stop effect, as two
 * ResourceLocations. Decode is declared before encode, but both handle the remove ID first and the
 * add ID second, and handle passes the rebuilt packet to the client handler on the main thread.
 */
package com.evdelio.addon.common.net.s2c;

import com.evdelio.addon.client.net.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class S2CTimeStopDimensionPacket {
    private final ResourceLocation toRemoveDimensionID;
    private final ResourceLocation toAddDimensionID;


    public S2CTimeStopDimensionPacket(ResourceLocation toRemove, ResourceLocation toAdd) {
        this.toRemoveDimensionID = toRemove;
        this.toAddDimensionID = toAdd;
    }

    public static S2CTimeStopDimensionPacket decode(FriendlyByteBuf buf) {
        // Java evaluates the two m_130281_ calls left to right, so the first value read becomes
        // toRemove and the second becomes toAdd.
        return new S2CTimeStopDimensionPacket(buf.m_130281_(), buf.m_130281_());
    }

    public static void encode(S2CTimeStopDimensionPacket msg, FriendlyByteBuf buf) {
        buf.m_130085_(msg.toRemoveDimensionID);
        buf.m_130085_(msg.toAddDimensionID);
    }

    public static void handle(S2CTimeStopDimensionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT, () -> () -> ClientPacketHandlers.handleTimeStopDimension(msg)
        ));
        ctx.get().setPacketHandled(true);
    }

    public ResourceLocation getToRemoveDimensionID() { return toRemoveDimensionID; }
    public ResourceLocation getToAddDimensionID() { return toAddDimensionID; }
}
