package com.evdelio.addon.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdelio.addon.common.item.PrototypeItem;
import com.evdelio.addon.common.net.ModNetwork;
import com.evdelio.addon.common.net.s2c.S2CAssimilationDataPacket;
import com.evdelio.addon.common.net.s2c.S2CSlamImpactPacket;
import com.evdelio.addon.common.net.s2c.S2CSoulDominionSyncPacket;
import com.evdelio.addon.common.net.s2c.S2CStressShieldUpdatePacket;
import com.evdelio.addon.common.net.s2c.S2CTimeStopDimensionPacket;
import com.evdelio.addon.common.net.s2c.S2CTimeStopStatePacket;
import com.evdelio.addon.common.time.TimeStopUtils;
import com.evdelio.addon.init.ModBlocks;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class ClientPacketTest {
    @Test
    void eachServerPacketChangesTheClientAsItsHandlerSays() {
        StandInGame game = StandInGame.start();
        int id = game.player.m_19879_();
        ModNetwork.sendTo(game.player, new S2CTimeStopStatePacket(true, false, id));
        assertTrue(TimeStopUtils.isTimeStop);
        assertTrue(ClientContext.isTimeStop_andSameDimension);
        assertEquals("minecraft:overworld", ClientLevelExpandedContext.get().currentTimeStopDimension.m_135782_().toString());
        ModNetwork.sendTo(game.player, new S2CTimeStopDimensionPacket(new ResourceLocation("overworld"), new ResourceLocation("")));
        assertNull(ClientLevelExpandedContext.get().currentTimeStopDimension);
        ModNetwork.sendTo(game.player, new S2CTimeStopStatePacket(false, false, id));
        assertFalse(TimeStopUtils.isTimeStop);

        ModNetwork.sendTo(game.player, new S2CAssimilationDataPacket(42));
        assertEquals(42, PrototypeItem.getAssimilationKills(game.minecraft.f_91074_));

        // The slam's impact tilts the client's ground into craters around it; the server's stays.
        ModNetwork.sendTo(game.player, new S2CSlamImpactPacket(10.5, 64.0, 0.5, 3.0F, 5.0F, 3.0F));
        assertTrue(game.minecraft.f_91073_.m_8055_(new BlockPos(12, 63, 0)).m_60713_(ModBlocks.CRATER.get()));
        assertFalse(game.level().m_8055_(new BlockPos(12, 63, 0)).m_60713_(ModBlocks.CRATER.get()));
        assertTrue(String.join("\n", game.client.showFrame()).contains("solid: "));
        // Each crater turns back into its ground when its time is up.
        game.tick(60);
        assertTrue(game.minecraft.f_91073_.m_8055_(new BlockPos(12, 63, 0)).m_60713_(net.minecraft.world.level.block.Blocks.f_50069_));

        // An entity id the client does not know is ignored.
        ModNetwork.sendTo(game.player, new S2CStressShieldUpdatePacket(999999, 5.0F, 10.0F, 100L, 0L));
        ModNetwork.sendTo(game.player, new S2CSoulDominionSyncPacket(999999, true, 100L, List.of(), 8, 100));
    }
}
