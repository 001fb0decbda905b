package com.evdelio.addon.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.Polarice3.Goety.utils.SEHelper;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class GatewayAdvancedSpellTest {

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
        Files.writeString(config, original.replaceFirst("(\\[squad_barracks\\.freecam\\][^\\[]*speed = )1\\.0", "$12.0"));
        ConfigTracker.INSTANCE.reload("evdelio-common.toml");
        game.use(100);
        Files.writeString(config, original);
        ConfigTracker.INSTANCE.reload("evdelio-common.toml");
        assertEquals(0.1F, game.player.m_150110_().m_35942_(), 1e-6);
        assertEquals(List.of("[action bar] Map marker found. Opening the gateway..."), game.newMessages());
        assertEquals(1010.5, game.player.m_20185_(), 1e-6);
        assertEquals(10.5, game.player.m_20189_(), 1e-6);
        assertEquals(GameType.SPECTATOR, game.player.f_8941_.m_9290_());
        assertTrue(game.player.m_21023_(MobEffects.f_19611_));
        assertEquals(4000, SEHelper.getSoulAmountInt(game.player));

        game.tick(1201);
        assertEquals(GameType.SURVIVAL, game.player.f_8941_.m_9290_());
        assertEquals(0.05F, game.player.m_150110_().m_35942_());
        assertEquals(1010.5, game.player.m_20185_(), 1e-6);
        assertEquals(Level.f_46428_, game.level().m_46472_());
    }
}
