// Stand-in for Goety's ModNetwork: only the members evdelio calls.
package com.Polarice3.Goety.common.network;

import com.Polarice3.Goety.common.network.server.SRepositionPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("goety", "channel"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    public static void init() {
        INSTANCE.registerMessage(0, SRepositionPacket.class,
                SRepositionPacket::encode, SRepositionPacket::decode, SRepositionPacket::consume);
    }

    // Client and server share one process, so every player tracks the entity.
    public static <MSG> void sentToTrackingEntityAndPlayer(Entity entity, MSG msg) {
        INSTANCE.send(PacketDistributor.ALL.noArg(), msg);
    }
}
