package com.evdelio.addon.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import com.Polarice3.Goety.utils.SEHelper;
import com.evdelio.addon.common.utils.GatewayUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class GatewaySpellTest {

    /**
     * All three coordinates must match to within 1e-6.
     */
    static void assertAt(StandInGame game, double x, double y, double z) {
        assertEquals(x, game.player.m_20185_(), 1e-6);
        assertEquals(y, game.player.m_20186_(), 1e-6);
        assertEquals(z, game.player.m_20189_(), 1e-6);
    }

    // A wand holding the focus, 10000 souls, at 1000.5 64 0.5.
    static StandInGame castReady(String focus) {
        StandInGame game = StandInGame.start();
        game.teleport(1000.5, 64, 0.5, null);
        game.give("goety:dark_wand", 1, null);
        game.give(focus, 1, null);
        game.run("focus " + focus);
        game.setSouls(10000);
        // Drained so that each test sees only the messages of its own casts.
        game.newMessages();
        return game;
    }

    // Gives the item and swaps it from its hotbar slot into the off hand (what was there goes to that slot).
    static void offHand(StandInGame game, String item, int count, String snbt) {
        ItemStack given = game.give(item, count, snbt);
        // Only the nine hotbar slots are searched. If the stack is not found there, the slot
        // already selected is the one swapped.
        for (int slot = 0; slot < 9; slot++) {
            if (ItemStack.m_150942_(game.player.m_150109_().f_35974_.get(slot), given)) {
                game.select(slot);
                break;
            }
        }
        game.swap();
        // Back to slot 0, which holds the wand because castReady gave it first.
        game.select(0);
    }

    @Test
    void theGatewayOpensNearAMapMarkerOrOnItsGroundWhenTooDangerous() {
        StandInGame game = castReady("evdelio:gateway_focus");

        // Nothing in the off hand: no gateway, the wand still takes 1000.
        game.use(100);
        assertEquals(List.of("[action bar] Hold an eye item or a map with a marker in your off hand."), game.newMessages());
        // The failed cast still costs 1000: 10000 to 9000.
        assertEquals(9000, SEHelper.getSoulAmountInt(game.player));

        // A map with a marker at (1010, 10): the first safe spot on the 50-block ring around it.
        offHand(game, "minecraft:filled_map", 1, "{map:20,Decorations:[{id:\"t\",type:2b,x:1010.0d,z:10.0d,rot:0.0d}]}");
        game.tick(1);
        game.use(100);
        assertEquals(List.of("[action bar] Map marker found. Opening the gateway..."), game.newMessages());
        // 1060.5 is the marker's x of 1010 plus the ring's 50, at the block centre.
        assertAt(game, 1060.5, 64.5, 10.5);
        // 9000 - 2000 = 7000.
        assertEquals(7000, SEHelper.getSoulAmountInt(game.player));

        // Lava by every spot of the ring: too dangerous; the next cast lands on the marker's ground.
        game.tick(6000);
        game.teleport(1000.5, 64, 0.5, null);
        // The eight ring points, each 50 out on one axis or on both.
        int[][] ring = {{50, 0}, {-50, 0}, {0, 50}, {0, -50}, {50, 50}, {50, -50}, {-50, 50}, {-50, -50}};
        for (int[] o : ring) {
            game.setBlock(new BlockPos(1010 + o[0], 64, 10 + o[1]), "minecraft:lava", null, null);
        }
        game.newMessages();
        game.use(100);
        // get(1): the warning is the second message of that cast.
        assertEquals("[action bar] The destination is too dangerous to teleport to.", game.newMessages().get(1));
        // Refused, so the player has not moved.
        assertAt(game, 1000.5, 64, 0.5);
        game.use(100);
        assertAt(game, 1010.5, 64.5, 10.5);
        // The refused cast and the landing together cost 3000: 7000 to 4000.
        assertEquals(4000, SEHelper.getSoulAmountInt(game.player));

        // A map of the nether read in the overworld: the marker's height is the nether's ground there.
        game.teleport(1000.5, 64, 0.5, "minecraft:the_nether");
        offHand(game, "minecraft:filled_map", 1, "{map:22,Decorations:[{id:\"t\",type:2b,x:1010.0d,z:10.0d,rot:0.0d}]}");
        game.tick(1);
        // Stone at nether y 70 under the marker. Read from the overworld, the target's y is 71,
        // one above it.
        game.setBlock(new BlockPos(1010, 70, 10), "minecraft:stone", null, null);
        game.teleport(1000.5, 64, 0.5, "minecraft:overworld");
        assertEquals(71, GatewayUtil.readMapTarget(game.player.m_21206_(), game.level()).m_123342_());
    }
}
