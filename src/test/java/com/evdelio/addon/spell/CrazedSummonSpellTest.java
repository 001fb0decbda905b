/*
 * Casts the crazed summon focus. One cast spawns one crazed illager servant, owned by the caster
 * and close to them, and costs 20 souls. With sixteen owned servants alive, a further cast spawns
 * none and posts an action-bar message.
 */
package com.evdelio.addon.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.Polarice3.Goety.utils.SEHelper;
import com.evdelio.addon.common.entity.CrazedIllagerServant;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class CrazedSummonSpellTest {

    private static List<CrazedIllagerServant> servants(StandInGame game) {
        // The box reaches 20 blocks each way around (1000, 64, 0). It holds both the cast servant
        // and the fifteen summoned at x 1010.5, z -7 to 7, which together make sixteen.
        return game.level().m_45976_(CrazedIllagerServant.class, new AABB(980, 60, -20, 1020, 70, 20));
    }

    @Test
    void theCastSummonsOneOwnedCrazedIllagerBesideTheCasterUpToSixteen() {
        StandInGame game = StandInGame.start();
        game.teleport(1000.5, 64, 0.5, null);
        game.give("goety:dark_wand", 1, null);
        game.give("evdelio:crazed_summon_focus", 1, null);
        game.run("focus evdelio:crazed_summon_focus");
        game.setSouls(100);

        game.use(20);
        CrazedIllagerServant servant = servants(game).get(0);
        assertSame(game.player, servant.getTrueOwner());
        assertTrue(servant.m_20280_(game.player) <= 9.0);
        assertEquals(80, SEHelper.getSoulAmountInt(game.player));

        // Sixteen alive: no seventeenth.
        for (int i = 1; i < 16; i++) {
            ((CrazedIllagerServant) game.summon("evdelio:crazed_illager_servant", 1010.5, 64, i - 8)).setTrueOwner(game.player);
        }
        game.tick(100);
        game.newMessages();
        game.use(20);
        assertEquals(16, servants(game).size());
        assertEquals(List.of("[action bar] You already command the maximum number of Crazed Illagers."), game.newMessages());
    }
}
