/*
 * Runs every registered game test through the in-game /test runall command and reads its chat
 * output, which must report 5 passes out of 5, both in an empty world and with a two-block stone
 * wall placed near the world origin.
 */
package com.evdelio.addon.gametest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class WallUtilGameTestsTest {

    @Test
    void testRunallRunsTheFiveWallUtilTestsAndAllPass() {
        StandInGame game = StandInGame.start();
        List<String> out = game.run("/test runall");
        // Any line mentioning "failed" fails the assertion, and the whole output is shown as the
        // message.
        assertTrue(out.stream().noneMatch(line -> line.contains("failed")), String.join("\n", out));
        // The last line must match exactly, two leading spaces included.
        assertEquals("  5 of 5 tests passed", out.get(out.size() - 1));
    }

    @Test
    void aWallAtTheWorldOriginLeavesTheTestsPassing() {
        StandInGame game = StandInGame.start();
        game.run("/setblock 1 1 0 minecraft:stone");
        game.run("/setblock 1 2 0 minecraft:stone");
        List<String> out = game.run("/test runall");
        // The stone is removed before the assertion, so the world is cleared even when the
        // assertion throws.
        game.run("/setblock 1 1 0 minecraft:air");
        game.run("/setblock 1 2 0 minecraft:air");
        assertEquals("  5 of 5 tests passed", out.get(out.size() - 1), String.join("\n", out));
    }
}
