/*
 * Opens mod screens through the StandInGame harness and checks their layout from a text dump of
 * drawn textures, text and slots. The barracks test walks a spawn egg from the hotbar into a
 * config slot and back through menu clicks, and reads the result from the block entity. The casket
 * test opens a tier-two casket from the hand and checks its texture, slot row and title. The field
 * initializer gives each test its own game.
 */
package com.evdelio.addon.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdelio.addon.client.gui.SquadBarracksScreen;
import com.evdelio.addon.common.block.entity.SquadBarracksBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class ClientScreenTest {
    private final StandInGame game = StandInGame.start();

    private String screen() {
        return String.join("\n", game.client.showScreen());
    }

    @Test
    void theBarracksConfigSlotTakesTheCarriedEggAndAPlainHandClearsIt() {
        game.teleport(1000.5, 64, 0.5, null);
        BlockPos pos = new BlockPos(1002, 64, 0);
        game.setBlock(pos, "evdelio:tier1_squad_barracks", null, null);
        game.give("evdelio:crazed_illager_spawn_egg", 1, null);
        game.useOn(pos);
        // Using the egg on the barracks opens its screen instead of spawning anything.
        assertTrue(game.minecraft.f_91080_ instanceof SquadBarracksScreen);
        assertTrue(screen().contains("texture evdelio:textures/gui/squad_barracks_t1.png at (116,36) 194x72"), screen());
        assertTrue(screen().contains("text \"Squad Barracks\" at (8,6)"));
        // Menu slots: 6 config, 9 reserve, 27 inventory, then the hotbar.
        int egg = 42 + game.player.m_150109_().f_35974_.indexOf(game.player.m_150109_().f_35974_.stream()
                .filter(s -> !s.m_41619_() && s.m_41720_() instanceof net.minecraft.world.item.SpawnEggItem).findFirst().orElseThrow());
        // The first click lifts the egg onto the cursor; the second drops it on config slot 0,
        // which stores the entity id the egg names.
        game.click(egg, null);
        game.click(0, null);
        SquadBarracksBlockEntity barracks = (SquadBarracksBlockEntity) game.level().m_7702_(pos);
        assertEquals(new ResourceLocation("evdelio:crazed_illager"), barracks.getConfigSlot(0));
        assertTrue(screen().contains("item 1 evdelio:crazed_illager_spawn_egg \"Crazed Illager Spawn Egg\" at (125,55)"), screen());
        assertTrue(screen().contains("text \"Crazed Illager\""));
        // The egg back in its slot, an empty hand clears the config slot.
        game.click(egg, null);
        game.click(0, null);
        assertNull(barracks.getConfigSlot(0));
        // Closing clears both the client's open screen and the player's open menu.
        game.close();
        assertNull(game.minecraft.f_91080_);
        assertNull(game.player.f_36096_);
    }

    @Test
    void theCasketScreenDrawsItsTiersTextureSlotsAndTitle() {
        game.teleport(2000.5, 64, 0.5, null);
        game.give("evdelio:flesh_casket_2", 1, null);
        ClientHudTest.select(game, "evdelio:flesh_casket_2");
        game.use(-1);
        // The three casket slots sit at y 35 with x 62, 80 and 98, 18 pixels apart.
        assertTrue(screen().contains("slots y=35: 0@62 1@80 2@98"), screen());
        assertTrue(screen().contains("texture evdelio:textures/gui/container/flesh_casket_2.png at (125,37) 176x166"));
        assertTrue(screen().contains("text \"Flesh Casket II (Fullness)\" at (10,6)"));
        game.close();
    }
}
