/*
 * Checks the stable and unstable rift foci, each cast from a dark wand that one helper sets up.
 * Both refuse to open while the player is in minecraft:the_end. A stable rift moves the player
 * into the level keyed Level.f_46429_. An unstable one does the same, then returns the player to
 * the starting point after a delay.
 */
package com.evdelio.addon.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import com.Polarice3.Goety.utils.SEHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class RiftSpellsTest {

    /**
     * Gives a dark wand and the focus, selects that focus and sets the soul count. The final
     * newMessages call empties the queue, so each test compares only the messages from its own
     * casts.
     */
    private static StandInGame wandWith(String focus, int souls) {
        StandInGame game = StandInGame.start();
        game.give("goety:dark_wand", 1, null);
        game.give(focus, 1, null);
        game.run("focus " + focus);
        game.setSouls(souls);
        game.newMessages();
        return game;
    }

    @Test
    void theStableRiftLandsOnTheNearestSpotAwayFromLava() {
        StandInGame game = wandWith("evdelio:stable_rift_focus", 2000);
        game.teleport(0.5, 64, 0.5, "minecraft:the_end");
        game.use(-1);
        assertEquals(List.of("[action bar] Rifts cannot be opened from this dimension."), game.newMessages());
        // The refused cast still lowers the souls from 2000 to 1500.
        assertEquals(1500, SEHelper.getSoulAmountInt(game.player));

        game.teleport(10.5, 64, 20.5, "minecraft:the_nether");
        game.setBlock(new BlockPos(10, 64, 20), "minecraft:lava", null, null);
        // The visit to the nether only places lava at block 10, 64, 20. The overworld start 80.5,
        // 160.5 is about eight times that block, so a direct landing would be on the lava, and the
        // spell must choose the nearby spot asserted below.
        game.teleport(80.5, 64, 160.5, "minecraft:overworld");
        game.use(-1);
        assertEquals(Level.f_46429_, game.level().m_46472_());
        assertEquals(7.5, game.player.m_20185_(), 1e-6);
        assertEquals(64.0, game.player.m_20186_(), 1e-6);
        assertEquals(17.5, game.player.m_20189_(), 1e-6);
        // From 1500 to 500: the successful cast costs 1000.
        assertEquals(500, SEHelper.getSoulAmountInt(game.player));
    }

    @Test
    void theUnstableRiftPullsThePlayerBackAfterTenSeconds() {
        StandInGame game = wandWith("evdelio:unstable_rift_focus", 500);
        game.teleport(0.5, 64, 0.5, "minecraft:the_end");
        game.use(10);
        assertEquals(List.of("[action bar] Rifts cannot be opened from this dimension."), game.newMessages());

        game.teleport(8.5, 64, 8.5, "minecraft:overworld");
        game.use(10);
        assertEquals(Level.f_46429_, game.level().m_46472_());
        // 8.5 divided by eight is 1.0625, the value asserted for both checked positions.
        assertEquals(1.0625, game.player.m_20185_(), 1e-6);
        assertEquals(1.0625, game.player.m_20189_(), 1e-6);
        // The two casts together take the souls from 500 to 200.
        assertEquals(200, SEHelper.getSoulAmountInt(game.player));

        // 201 ticks is one past ten seconds at 20 ticks each. After that the player is back in the
        // level keyed Level.f_46428_ at the starting 8.5, 64.
        game.tick(201);
        assertEquals(Level.f_46428_, game.level().m_46472_());
        assertEquals(8.5, game.player.m_20185_(), 1e-6);
        assertEquals(64.0, game.player.m_20186_(), 1e-6);
        assertEquals(List.of("[action bar] The rift pulls you back."), game.newMessages());
    }
}
