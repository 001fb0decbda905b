package com.evdelio.addon.gametest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraftforge.fml.loading.DataResources;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class WallUtilGameTestsTest {

    @Test
    void testRunallRunsTheFiveWallUtilTestsAndAllPass() {
        StandInGame game = StandInGame.start();
        List<GameTestRunner.TestResult> results = GameTestRunner.runAll(game.player.m_284548_(),
                new DataResources(game.loader.roots, "data"), game.player.m_20183_(), () -> game.tick(1));
        assertEquals(List.of(), results.stream().filter(r -> !r.passed()).toList());
        assertEquals("5 of 5 tests passed", GameTestRunner.report(results).get(5));
    }
}
