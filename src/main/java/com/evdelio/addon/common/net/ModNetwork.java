/*
 * Sets up the mod's single network channel, registers each packet type on it with a numeric id,
 * and offers a helper that sends a message to one player. Ids come from idx++ in the order of the
 * registerMessage calls, so client and server must run the same init in the same order for the ids
 * to match. Appending a packet at the end keeps the existing ids, while inserting one in the
 * middle shifts every id after it. Both sides must also report protocol "1", or the connection is
 * refused.
 */
package com.evdelio.addon.common.net;

import com.evdelio.addon.common.net.c2s.C2SCancelSlamPacket;
import com.evdelio.addon.common.net.c2s.C2SChasePacket;
import com.evdelio.addon.common.net.c2s.C2SFlightInputPacket;
import com.evdelio.addon.common.net.c2s.C2SFreecamEndPacket;
import com.evdelio.addon.common.net.c2s.C2SJumpChargePacket;
import com.evdelio.addon.common.net.c2s.C2SOpenFleshCasketPacket;
import com.evdelio.addon.common.net.c2s.C2STimeStopPacket;
import com.evdelio.addon.common.net.c2s.C2SWallInputPacket;
import com.evdelio.addon.common.net.c2s.C2SWallJumpOffPacket;
import com.evdelio.addon.common.net.s2c.S2CAssimilationDataPacket;
import com.evdelio.addon.common.net.s2c.S2CSetFreecamPacket;
import com.evdelio.addon.common.net.s2c.S2CSlamImpactPacket;
import com.evdelio.addon.common.net.s2c.S2CSlamStatePacket;
import com.evdelio.addon.common.net.s2c.S2CSoulDominionSyncPacket;
import com.evdelio.addon.common.net.s2c.S2CStressArkDataPacket;
import com.evdelio.addon.common.net.s2c.S2CStressShieldUpdatePacket;
import com.evdelio.addon.common.net.s2c.S2CTimeStopDimensionPacket;
import com.evdelio.addon.common.net.s2c.S2CTimeStopStatePacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {
    /**
     * Both accept predicates test exact equality with this string, so changing it makes this side
     * reject peers still on "1".
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("evdelio", "network"),
            () -> PROTOCOL_VERSION,
            v -> PROTOCOL_VERSION.equals(v),
            v -> PROTOCOL_VERSION.equals(v));
    /**
     * Next free message id; after init it is 19. It is static and never reset, so a second init
     * call would continue from 19 rather than restart at 0.
     */
    private static int idx = 0;

    /**
     * Must run before packets are sent or received, since the channel encodes and decodes only
     * registered classes.
     */
    public static void init() {
        // Id 0 is the Squad Barracks config request; each call supplies the encoder, decoder and
        // handler as method references.
        CHANNEL.registerMessage(idx++, SquadConfigC2SPacket.class,
                SquadConfigC2SPacket::encode, SquadConfigC2SPacket::decode, SquadConfigC2SPacket::handle);
        CHANNEL.registerMessage(idx++, C2STimeStopPacket.class,
                C2STimeStopPacket::encode, C2STimeStopPacket::decode, C2STimeStopPacket::handle);
        CHANNEL.registerMessage(idx++, S2CTimeStopStatePacket.class,
                S2CTimeStopStatePacket::encode, S2CTimeStopStatePacket::decode, S2CTimeStopStatePacket::handle);
        CHANNEL.registerMessage(idx++, S2CTimeStopDimensionPacket.class,
                S2CTimeStopDimensionPacket::encode, S2CTimeStopDimensionPacket::decode, S2CTimeStopDimensionPacket::handle);
        CHANNEL.registerMessage(idx++, S2CSlamImpactPacket.class,
                S2CSlamImpactPacket::encode, S2CSlamImpactPacket::decode, S2CSlamImpactPacket::handle);
        CHANNEL.registerMessage(idx++, S2CSlamStatePacket.class,
                S2CSlamStatePacket::encode, S2CSlamStatePacket::decode, S2CSlamStatePacket::handle);
        CHANNEL.registerMessage(idx++, C2SCancelSlamPacket.class,
                C2SCancelSlamPacket::encode, C2SCancelSlamPacket::decode, C2SCancelSlamPacket::handle);
        CHANNEL.registerMessage(idx++, C2SJumpChargePacket.class,
                C2SJumpChargePacket::encode, C2SJumpChargePacket::decode, C2SJumpChargePacket::handle);
        CHANNEL.registerMessage(idx++, C2SWallJumpOffPacket.class,
                C2SWallJumpOffPacket::encode, C2SWallJumpOffPacket::decode, C2SWallJumpOffPacket::handle);
        // Id 9; client-bound and server-bound packets share one id sequence.
        CHANNEL.registerMessage(idx++, S2CStressArkDataPacket.class,
                S2CStressArkDataPacket::encode, S2CStressArkDataPacket::decode, S2CStressArkDataPacket::handle);
        CHANNEL.registerMessage(idx++, C2SWallInputPacket.class,
                C2SWallInputPacket::encode, C2SWallInputPacket::decode, C2SWallInputPacket::handle);
        CHANNEL.registerMessage(idx++, C2SFlightInputPacket.class,
                C2SFlightInputPacket::encode, C2SFlightInputPacket::decode, C2SFlightInputPacket::handle);
        CHANNEL.registerMessage(idx++, S2CStressShieldUpdatePacket.class,
                S2CStressShieldUpdatePacket::encode, S2CStressShieldUpdatePacket::decode, S2CStressShieldUpdatePacket::handle);
        CHANNEL.registerMessage(idx++, S2CAssimilationDataPacket.class,
                S2CAssimilationDataPacket::encode, S2CAssimilationDataPacket::decode, S2CAssimilationDataPacket::handle);
        CHANNEL.registerMessage(idx++, C2SOpenFleshCasketPacket.class,
                C2SOpenFleshCasketPacket::encode, C2SOpenFleshCasketPacket::decode, C2SOpenFleshCasketPacket::handle);
        CHANNEL.registerMessage(idx++, C2SChasePacket.class,
                C2SChasePacket::encode, C2SChasePacket::decode, C2SChasePacket::handle);
        CHANNEL.registerMessage(idx++, C2SFreecamEndPacket.class,
                C2SFreecamEndPacket::encode, C2SFreecamEndPacket::decode, C2SFreecamEndPacket::handle);
        CHANNEL.registerMessage(idx++, S2CSetFreecamPacket.class,
                S2CSetFreecamPacket::encode, S2CSetFreecamPacket::decode, S2CSetFreecamPacket::handle);
        // Id 18 is the last, so a packet appended after it gets 19.
        CHANNEL.registerMessage(idx++, S2CSoulDominionSyncPacket.class,
                S2CSoulDominionSyncPacket::encode, S2CSoulDominionSyncPacket::decode, S2CSoulDominionSyncPacket::handle);
    }

    /**
     * Sends msg only to this player's connection through the PLAYER distributor; msg must be an
     * instance of a class registered in init, or the channel cannot encode it.
     */
    public static <MSG> void sendTo(ServerPlayer player, MSG msg) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }
}
