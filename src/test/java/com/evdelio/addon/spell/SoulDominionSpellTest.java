/*
 * Casts the Soul Dominion focus twice, starting from 6000 souls. With no servant nearby, the cast
 * only reports that, yet still costs 2000. With one owned crazed illager servant three blocks
 * away, the cast links that servant for 1800 ticks. After that, a 6-point hit on the player leaves
 * the player at 20 and takes 6 from the servant.
 */
package com.evdelio.addon.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.Polarice3.Goety.utils.SEHelper;
import com.evdelio.addon.common.capabilities.ISoulDominion;
import com.evdelio.addon.common.entity.CrazedIllagerServant;
import com.evdelio.addon.common.utils.SoulDominionHelper;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class SoulDominionSpellTest {

    @Test
    void linkedServantsTakeThePlayersDamage() {
        StandInGame game = StandInGame.start();
        game.teleport(1000.5, 64, 0.5, null);
        game.give("goety:dark_wand", 1, null);
        game.give("evdelio:soul_dominion_focus", 1, null);
        game.run("focus evdelio:soul_dominion_focus");
        game.setSouls(6000);
        game.newMessages();

        // No servant near: nothing is linked, the wand still takes 2000.
        game.use(20);
        assertEquals(List.of("[action bar] No servants nearby to share the damage."), game.newMessages());
        assertEquals(4000, SEHelper.getSoulAmountInt(game.player));

        game.tick(2400);
        CrazedIllagerServant servant = (CrazedIllagerServant) game.summon("evdelio:crazed_illager_servant", 1003.5, 64, 0.5);
        servant.setTrueOwner(game.player);
        game.use(20);
        ISoulDominion dominion = SoulDominionHelper.getDominion(game.player);
        assertTrue(dominion.isActive());
        assertEquals(List.of(servant.m_20148_()), dominion.getLinkedServants());
        // The expire tick is the cast's game time plus 1800, with one tick of slack.
        assertEquals(game.level().m_46467_() + 1800, dominion.getExpireTick(), 1);
        // 4000 minus this cast's 2000 leaves 0.
        assertEquals(0, SEHelper.getSoulAmountInt(game.player));

        float before = servant.m_21223_();
        game.damage(game.player, 6);
        assertEquals(20.0F, game.player.m_21223_());
        // All 6 damage lands on the linked servant: its health before the hit minus 6.
        assertEquals(before - 6, servant.m_21223_(), 1e-4);
    }
}
