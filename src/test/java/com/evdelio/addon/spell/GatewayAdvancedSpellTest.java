/*
 * Covers the advanced gateway focus and its freecam. The first test writes an options.txt that
 * binds the freecam exit key to X before any game starts. It then turns the freecam on through
 * FreecamSpectatorHandler and a packet, and checks that the HUD names X and that the key ends the
 * freecam. The second test casts first with no usable off-hand item, then with a map marker under
 * a config briefly set to double freecam speed. It checks the move to the marker, spectator mode,
 * the soul costs and the return to survival 1201 ticks later.
 */
package com.evdelio.addon.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.Polarice3.Goety.utils.SEHelper;
import com.evdelio.addon.common.events.FreecamSpectatorHandler;
import com.evdelio.addon.common.net.ModNetwork;
import com.evdelio.addon.common.net.s2c.S2CSetFreecamPacket;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GatewayAdvancedSpellTest {

    // An earlier game saved the freecam exit key rebound to X; this game starts after it.
    @BeforeAll
    static void saveReboundExitKey() throws IOException {
        // Written before any test starts a game, so each game in this class finds the exit key
        // bound to X.
        Files.writeString(FMLPaths.GAMEDIR.get().resolve("options.txt"), "key_key.evdelio.freecam_exit:key.keyboard.x\n");
    }

    @AfterAll
    static void forgetOptions() throws IOException {
        // Deleted afterwards so that games started later do not find the key rebound.
        Files.deleteIfExists(FMLPaths.GAMEDIR.get().resolve("options.txt"));
    }

    @Test
    void theFreecamNamesTheExitKeySavedByTheLastGame() {
        StandInGame game = StandInGame.start();
        game.teleport(3000.5, 64, 200.5, null);
        FreecamSpectatorHandler.activate(game.player);
        // Activating on the server and sending the packet to the client turns the freecam on
        // without a cast.
        ModNetwork.sendTo(game.player, new S2CSetFreecamPacket(true));
        game.tick(1);
        // The HUD lines are joined for the search and passed again as the failure message, to show
        // what was drawn.
        assertTrue(String.join("\n", game.client.showHud()).contains("text \"Exit Freecam [X]\""), game.client.showHud().toString());
        game.press("key.evdelio.freecam_exit");
        game.tick(1);
        assertEquals(GameType.SURVIVAL, game.player.f_8941_.m_9290_());
    }

    @Test
    void aMapMarkerOpensTheGatewayOntoItAndTheFreecamEndsWhereItStarted() throws Exception {
        StandInGame game = GatewaySpellTest.castReady("evdelio:gateway_focus_advanced");

        // Neither an eye nor a map: nothing found, the wand still takes 2000.
        GatewaySpellTest.offHand(game, "minecraft:cooked_beef", 1, null);
        game.use(100);
        assertEquals(List.of("[action bar] No structure found."), game.newMessages());
        assertEquals(8000, SEHelper.getSoulAmountInt(game.player));

        GatewaySpellTest.offHand(game, "minecraft:filled_map", 1, "{map:30,Decorations:[{id:\"t\",type:2b,x:1010.0d,z:10.0d,rot:0.0d}]}");
        game.tick(1);
        // Freecam at twice the speed for this cast (the config is put back once the freecam has begun).
        Path config = FMLPaths.CONFIGDIR.get().resolve("evdelio-common.toml");
        String original = Files.readString(config);
        // The regex keeps the text from the [squad_barracks.freecam] header up to "speed = ", with
        // no '[' in between, as group 1, and swaps the 1.0 after it for 2.0.
        Files.writeString(config, original.replaceFirst("(\\[squad_barracks\\.freecam\\][^\\[]*speed = )1\\.0", "$12.0"));
        ConfigTracker.INSTANCE.reload("evdelio-common.toml");
        game.use(100);
        // The file is put back and reloaded right after the cast; the freecam already begun keeps
        // the doubled speed.
        Files.writeString(config, original);
        ConfigTracker.INSTANCE.reload("evdelio-common.toml");
        // m_35942_ reads 0.1 during this freecam and 0.05 once it ends, twice the later value.
        assertEquals(0.1F, game.player.m_150110_().m_35942_(), 1e-6);
        assertEquals(List.of("[action bar] Map marker found. Opening the gateway..."), game.newMessages());
        assertEquals(1010.5, game.player.m_20185_(), 1e-6);
        assertEquals(10.5, game.player.m_20189_(), 1e-6);
        assertEquals(GameType.SPECTATOR, game.player.f_8941_.m_9290_());
        assertTrue(game.player.m_21023_(MobEffects.f_19611_));
        // The failed cast took 2000 souls and the map cast took 4000: 10000, then 8000, then 4000.
        assertEquals(4000, SEHelper.getSoulAmountInt(game.player));

        // 1201 ticks take the freecam to its end; the player is then back in survival at the
        // marker, in the overworld.
        game.tick(1201);
        assertEquals(GameType.SURVIVAL, game.player.f_8941_.m_9290_());
        assertEquals(0.05F, game.player.m_150110_().m_35942_());
        assertEquals(1010.5, game.player.m_20185_(), 1e-6);
        assertEquals(Level.f_46428_, game.level().m_46472_());
    }
}
