package com.evdelio.addon.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import com.Polarice3.Goety.utils.SEHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class GatewayAdvancedSearchTest {

    @Test
    void anEyeCastInTheNetherFindsTheStrongholdInTheOverworld() {
        // castReady gives 10000 souls, and this cast costs 4000, leaving 6000.
        StandInGame game = GatewaySpellTest.castReady("evdelio:gateway_focus_advanced");
        game.run("/place structure minecraft:stronghold 1300 64 0");
        GatewaySpellTest.offHand(game, "minecraft:ender_eye", 1, null);
        game.teleport(0.5, 64, 0.5, "minecraft:the_nether");

        // Only the search notice comes on the cast tick, because the answer arrives in later
        // ticks.
        game.use(100);
        assertEquals(List.of("[action bar] Searching for the structure..."), game.newMessages());
        // The nether is searched first, then the overworld, a dimension at a time over the next ticks.
        game.tick(5);
        assertEquals(Level.f_46428_, game.level().m_46472_());
        // The player lands over the stronghold placed at x 1300, in spectator mode, and the eye
        // stays in the off hand with a count of 1.
        assertEquals(1300.5, game.player.m_20185_(), 1e-6);
        assertEquals(0.5, game.player.m_20189_(), 1e-6);
        assertEquals(GameType.SPECTATOR, game.player.f_8941_.m_9290_());
        assertEquals(6000, SEHelper.getSoulAmountInt(game.player));
        assertEquals(1, game.player.m_21206_().m_41613_());

        // A danger warning at a map marker, then the search finds the stronghold (lava on its very spot): the
        // stronghold gets its own safe search.
        game.tick(9600);
        game.teleport(1000.5, 64, 0.5, null);
        game.setSouls(10000);
        // Lava on every spot that the search around the marker at 1010, 10 tries.
        lavaAround(game, 1010, 10);
        GatewaySpellTest.offHand(game, "minecraft:filled_map", 1, "{map:32,Decorations:[{id:\"t\",type:2b,x:1010.0d,z:10.0d,rot:0.0d}]}");
        game.tick(1);
        game.newMessages();
        game.use(100);
        // get(1): the warning is the second message of that cast.
        assertEquals("[action bar] The destination is too dangerous to teleport to.", game.newMessages().get(1));
        GatewaySpellTest.offHand(game, "minecraft:ender_eye", 1, null);
        game.setBlock(new BlockPos(1300, 64, 0), "minecraft:lava", null, null);
        game.use(100);
        game.tick(5);
        // 1306.5 is 6 blocks east of the lava placed at the stronghold's spot, x 1300.
        assertEquals(1306.5, game.player.m_20185_(), 1e-6);
    }

    // Lava on each spot the safe search around a structure looks at.
    static void lavaAround(StandInGame game, int x, int z) {
        // Rings 3 blocks apart out to 18: four axis points while the radius is below 10, and the
        // four diagonals as well from 12 up. At r 0 all four offsets are the centre.
        for (int r = 0; r <= 18; r += 3) {
            int[][] ring = r < 10 ? new int[][] {{r, 0}, {-r, 0}, {0, r}, {0, -r}}
                    : new int[][] {{r, 0}, {-r, 0}, {0, r}, {0, -r}, {r, r}, {r, -r}, {-r, r}, {-r, -r}};
            for (int[] o : ring) {
                game.setBlock(new BlockPos(x + o[0], 64, z + o[1]), "minecraft:lava", null, null);
            }
        }
    }
}
