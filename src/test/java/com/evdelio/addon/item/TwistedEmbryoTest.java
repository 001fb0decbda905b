/*
 * Uses twisted embryos. Each use spawns one Neollager owned by the player, takes one embryo from
 * the stack and charges 10 souls. The last part equips the magic skull necklace to show its
 * discount lowering that cost.
 */
package com.evdelio.addon.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import com.Polarice3.Goety.common.entities.ally.illager.Neollager;
import com.Polarice3.Goety.utils.SEHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class TwistedEmbryoTest {

    /**
     * Collects the Neollagers in a box reaching 10 blocks each way around (1000, 64, 0); the
     * test's counts are taken in this box.
     */
    private static List<Neollager> neollagers(StandInGame game) {
        return game.level().m_45976_(Neollager.class, new AABB(990, 60, -10, 1010, 70, 10));
    }

    @Test
    void itSummonsATamedNeollagerWhereThePlayerLooksForTenSouls() {
        StandInGame game = StandInGame.start();
        game.teleport(1000.5, 64, 0.5, null);
        game.setSouls(50);
        game.give("evdelio:twisted_embryo", 3, null);
        game.newMessages();

        game.look(1000.5, 64, 3);
        game.use(-1);
        Neollager mob = neollagers(game).get(0);
        assertSame(game.player, mob.getTrueOwner());
        assertEquals(64.5, mob.m_20186_(), 0.05);
        assertEquals(40, SEHelper.getSoulAmountInt(game.player));
        assertEquals(List.of("[action bar] Summoned " + mob.m_5446_().getString() + "."), game.newMessages());
        assertEquals(2, game.player.m_21205_().m_41613_());

        // Using the embryo on a block also summons, spending another 10 souls: 40 becomes 30.
        game.useOn(new BlockPos(1000, 63, 0));
        assertEquals(2, neollagers(game).size());
        assertEquals(30, SEHelper.getSoulAmountInt(game.player));

        // Too few souls: the mob comes at half health and the souls run out.
        game.setSouls(5);
        game.newMessages();
        game.use(-1);
        Neollager weak = neollagers(game).get(2);
        // With 5 souls against a cost of 10, the summon still happens, but the mob has 10 health
        // and all 5 souls are taken.
        assertEquals(10.0F, weak.m_21223_());
        assertEquals(0, SEHelper.getSoulAmountInt(game.player));
        assertEquals(List.of("[action bar] Not enough souls to summon " + weak.m_5446_().getString() + "."), game.newMessages());

        // Worn, the Magic Skull Necklace's soul discount (0.2) makes the summon cost 8.
        game.give("evdelio:magic_skull_necklace", 1, null);
        game.run("equip curio");
        game.tick(1);
        game.setSouls(50);
        game.give("evdelio:twisted_embryo", 1, null);
        game.use(-1);
        assertEquals(4, neollagers(game).size());
        // 50 less the discounted cost of 8 (10 times 1 minus 0.2) leaves 42.
        assertEquals(42, SEHelper.getSoulAmountInt(game.player));
    }
}
