/*
 * Drives the client HUD through the StandInGame harness and compares text dumps of its draw calls,
 * such as "text", "fill" and "texture" lines with screen coordinates and ARGB colours. The tests
 * cover block panels looked at within reach, the Stress Ark bar tied to a placed ark, the
 * stress-shield overlay and shell, and the freecam exit hint and key. The field initializer starts
 * a fresh game for each test instance. The static select helper is also used by ClientScreenTest
 * to pick an item in the hotbar.
 */
package com.evdelio.addon.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdelio.addon.common.capabilities.IStressShield;
import com.evdelio.addon.common.events.FreecamSpectatorHandler;
import com.evdelio.addon.common.net.ModNetwork;
import com.evdelio.addon.common.net.s2c.S2CSetFreecamPacket;
import com.evdelio.addon.common.utils.StressShieldHelper;
import java.util.List;
import net.minecraft.client.CameraType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.fml.loading.StandInGame;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ClientHudTest {
    private final StandInGame game = StandInGame.start();

    /**
     * select searches only the nine hotbar slots and compares each stack's registry key as a
     * string. The first matching slot wins, and an item missing from the hotbar fails with an
     * AssertionError.
     */
    static void select(StandInGame game, String item) {
        List<ItemStack> items = game.player.m_150109_().f_35974_;
        for (int slot = 0; slot < 9; slot++) {
            if (item.equals(String.valueOf(ForgeRegistries.ITEMS.getKey(items.get(slot).m_41720_())))) {
                game.select(slot);
                return;
            }
        }
        throw new AssertionError("no " + item + " in the hotbar");
    }

    /**
     * The lines are joined with newlines so that a contains check can match any one of them. When
     * nothing is drawn, the dump is the single line "nothing drawn on the HUD".
     */
    private String hud() {
        return String.join("\n", game.client.showHud());
    }

    @Test
    void lookedAtBlocksShowTheirPanelsWithinEightBlocks() {
        // From 1000.5, 0.5 the furnace is 2 blocks east, the nest 2 south and the monument 2 west,
        // all within the 8-block reach.
        game.teleport(1000.5, 64, 0.5, null);
        game.setBlock(new BlockPos(1002, 64, 0), "evdelio:flesh_furnace", null, null);
        game.setBlock(new BlockPos(1000, 64, 2), "evdelio:breeding_nest", null, null);
        game.setBlock(new BlockPos(998, 64, 0), "evdelio:tier1_soul_monument", null, null);
        game.look(1002.5, 64.5, 0.5);
        assertTrue(hud().contains("text \"!Not linked to an Ominous Pyre\" at (100,150)"), hud());
        assertTrue(hud().contains("fill (92,144)-(334,182) 99333333"));
        // The pyre's tag names the entity it trains; 60 ticks let the furnace link to it and show
        // that entity's name.
        game.setBlock(new BlockPos(1005, 64, 0), "goety:ominous_pyre", null, "{EntityTrainTo:{id:\"goety:neollager\"}}");
        game.tick(60);
        assertTrue(hud().contains("text \"Linked: Neollager\""), hud());
        game.look(1000.5, 64.5, 2.5);
        assertTrue(hud().contains("text \"Breeding Nest\" at (174,140)"), hud());
        assertTrue(hud().contains("texture goety:textures/gui/train_bar.png at (181,154) 64x16"));
        assertTrue(hud().contains("text \"0%\""));
        game.look(998.5, 64.5, 0.5);
        assertTrue(hud().contains("text \"Recorded servants: 0 / 4\" at (141,154)"), hud());
        // Farther than 8 blocks (and so out of reach): nothing.
        game.teleport(1011.5, 64, 0.5, null);
        game.look(1002.5, 64.5, 0.5);
        assertEquals("nothing drawn on the HUD", hud());
    }

    @Test
    void theStressArkBarComesWithTheArkAndGoesWithIt() {
        // A player with no ark was sent -1 at login: no bar.
        assertFalse(hud().contains("engine_energy"));
        game.teleport(2000.5, 64, 0.5, null);
        game.give("evdelio:stress_ark", 1, null);
        select(game, "evdelio:stress_ark");
        // Used at y 63, the ark lands at 2003, 64, 0, the block broken below.
        game.useOn(new BlockPos(2003, 63, 0));
        game.tick(20);
        assertTrue(hud().contains("texture evdelio:textures/gui/engine_energy.png at (313,215) 128x9"), hud());
        // The player owns no Stress Reader here, so both totals are 0.
        assertTrue(hud().contains("text \"0/0 SU\" at (362,216) ffffff"));
        game.breakBlock(new BlockPos(2003, 64, 0));
        game.tick(1);
        assertFalse(hud().contains("engine_energy"));
    }

    @Test
    void theShieldOverlayGrowsAsTheShieldDropsAndFlashesOnHits() {
        game.tick(5);
        IStressShield shield = StressShieldHelper.getShield(game.player);
        // The shield is full and last hurt 100 ticks ago, so no flash colour should be drawn
        // before the hit.
        long now = game.level().m_46467_();
        shield.setMaxShield(10.0F);
        shield.setShield(10.0F);
        shield.setExpireTick(now + 1200);
        shield.setLastHurtTick(now - 100);
        StressShieldHelper.sendUpdatePacket(game.player);
        assertFalse(hud().contains("44ccff"), hud());
        game.damage(game.player, 5.0F);
        // Half the shield left: edges at alpha 0.15, and a flash of min(0.3, 5/10*0.5) on this frame only.
        String hit = hud();
        // Alpha 0x26 is 38 ≈ 0.15 × 255 for the edge gradient. The flash is 0x3f = 63 ≈ 0.25 ×
        // 255, from min(0.3, 5 / 10 × 0.5) = 0.25.
        assertTrue(hit.contains("fill (0,0)-(427,12) 2644ccff to 00000000"), hit);
        assertTrue(hit.contains("fill (0,0)-(427,240) 3f88ddff"), hit);
        // A second HUD dump has no flash colour, so the flash lasts one frame.
        assertFalse(hud().contains("88ddff"));
        // 1 + 5 shards of two quads orbit the player; seen from behind, the shell is on the player model.
        game.minecraft.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
        String world = String.join("\n", game.client.showFrame());
        game.minecraft.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        // 48 vertices are 6 shards × 2 quads × 4 vertices.
        assertTrue(world.contains("stress_shard_glow[minecraft:textures/entity/wither/wither_armor.png]: 48 vertices"), world);
        assertTrue(world.contains("energy_swirl[evdelio:textures/entity/stress_shield.png]: 144 vertices"), world);
        // A hit past the 5 left breaks it: the frame after draws the white flash.
        game.tick(5);
        game.damage(game.player, 8.0F);
        // 0x30 is the alpha of the white break flash.
        assertTrue(hud().contains("fill (0,0)-(427,240) 30ffffff"), hud());
        // An expired shield draws nothing.
        shield.setShield(4.0F);
        shield.setExpireTick(game.level().m_46467_() - 1);
        StressShieldHelper.sendUpdatePacket(game.player);
        assertEquals("nothing drawn on the HUD", hud());
    }

    @Test
    void freecamShowsItsExitKeyAndRLeavesIt() {
        game.teleport(3000.5, 64, 0.5, null);
        // The Advanced Gateway's freecam, as its spell starts it.
        FreecamSpectatorHandler.activate(game.player);
        ModNetwork.sendTo(game.player, new S2CSetFreecamPacket(true));
        // Moving to 3010.5 while in freecam lets the later check show that leaving freecam puts
        // the player back at 3000.5.
        game.teleport(3010.5, 70, 0.5, null);
        game.tick(1);
        assertTrue(hud().contains("text \"Exit Freecam [R]\" at (165,192) ff0000"), hud());
        game.press("key.evdelio.freecam_exit");
        game.tick(1);
        // The exit key restores survival mode and the player's position before freecam.
        assertEquals(GameType.SURVIVAL, game.player.f_8941_.m_9290_());
        assertEquals(3000.5, game.player.m_20185_());
        assertFalse(hud().contains("Exit Freecam"));
        // R outside freecam is ignored (its click waits, unconsumed, for the next freecam).
        game.press("key.evdelio.freecam_exit");
        game.tick(1);
        assertEquals(GameType.SURVIVAL, game.player.f_8941_.m_9290_());
        assertFalse(FreecamSpectatorHandler.isActive(game.player));
    }
}
