/*
 * Sends each server-to-client packet through ModNetwork to the harness player and checks the
 * client state its handler changes. Time stop is turned on for the player's own entity id so that
 * the dimension packet applies, then turned off so no later state stays stopped. The last two
 * packets target an id that no entity has; they pass if their handlers return without throwing.
 */
package com.evdelio.addon.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.evdelio.addon.common.item.PrototypeItem;
import com.evdelio.addon.common.net.ModNetwork;
import com.evdelio.addon.common.net.s2c.S2CAssimilationDataPacket;
import com.evdelio.addon.common.net.s2c.S2CSoulDominionSyncPacket;
import com.evdelio.addon.common.net.s2c.S2CStressShieldUpdatePacket;
import com.evdelio.addon.common.net.s2c.S2CTimeStopDimensionPacket;
import com.evdelio.addon.common.net.s2c.S2CTimeStopStatePacket;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class ClientPacketTest {
    @Test
    void eachServerPacketChangesTheClientAsItsHandlerSays() {
        StandInGame game = StandInGame.start();
        int id = game.player.m_19879_();
        // The stop's own packets are checked in TimeStopJobsTest; here a dimension taken out of the stop.
        ModNetwork.sendTo(game.player, new S2CTimeStopStatePacket(true, false, id));
        ModNetwork.sendTo(game.player, new S2CTimeStopDimensionPacket(new ResourceLocation("overworld"), new ResourceLocation("")));
        // After the dimension packet, the client's current time-stop dimension is null.
        assertNull(ClientLevelExpandedContext.get().currentTimeStopDimension);
        ModNetwork.sendTo(game.player, new S2CTimeStopStatePacket(false, false, id));

        ModNetwork.sendTo(game.player, new S2CAssimilationDataPacket(42));
        // The kill count read on the client-side player equals the 42 that was sent.
        assertEquals(42, PrototypeItem.getAssimilationKills(game.minecraft.f_91074_));

        // An entity id the client does not know is ignored.
        ModNetwork.sendTo(game.player, new S2CStressShieldUpdatePacket(999999, 5.0F, 10.0F, 100L, 0L));
        ModNetwork.sendTo(game.player, new S2CSoulDominionSyncPacket(999999, true, 100L, List.of(), 8, 100));
    }
}
