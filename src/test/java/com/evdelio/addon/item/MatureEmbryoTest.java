/*
 * Uses a mature embryo twice. With NBT naming a crazed illager servant, it spawns that servant
 * owned by the player, takes 100 souls and uses up the stack. With no NBT, it only posts an
 * action-bar message and leaves the souls and the stack as they were.
 */
package com.evdelio.addon.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.Polarice3.Goety.utils.SEHelper;
import com.evdelio.addon.common.entity.CrazedIllagerServant;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class MatureEmbryoTest {

    @Test
    void itSummonsTheCreatureItHoldsForAHundredSouls() {
        StandInGame game = StandInGame.start();
        game.teleport(1000.5, 64, 0.5, null);
        game.setSouls(150);
        ItemStack given = game.give("evdelio:mature_embryo", 1, "{EntityTypeId:\"evdelio:crazed_illager_servant\"}");
        assertEquals("Mature Embryo (Crazed Illager Servant)", given.m_41786_().getString());
        game.newMessages();

        game.use(-1);
        // The box reaches 10 blocks each way around the teleport spot (1000.5, 64, 0.5), so it
        // finds a servant spawned near the player.
        List<CrazedIllagerServant> servants = game.level().m_45976_(CrazedIllagerServant.class, new AABB(990, 60, -10, 1010, 70, 10));
        assertEquals(1, servants.size());
        assertEquals(game.player, servants.get(0).getTrueOwner());
        // 150 souls less the 100-soul price leaves 50.
        assertEquals(50, SEHelper.getSoulAmountInt(game.player));
        assertEquals(List.of("[action bar] Summoned Crazed Illager Servant."), game.newMessages());
        assertTrue(game.player.m_21205_().m_41619_());

        // No creature inside: nothing summoned, the embryo kept.
        game.give("evdelio:mature_embryo", 1, null);
        game.use(-1);
        assertEquals(List.of("[action bar] This embryo holds no creature."), game.newMessages());
        assertEquals(1, game.player.m_21205_().m_41613_());
        assertEquals(50, SEHelper.getSoulAmountInt(game.player));
    }
}
