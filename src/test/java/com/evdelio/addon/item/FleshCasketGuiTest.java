/*
 * Gives a tier 2 flesh casket, a focus and a bucket, then drives the casket's screen, the open key
 * and a sneak use. The screen must take the focus and refuse the bucket, the key must open only a
 * casket held in the hand, and a sneak use must move the casket into a curio slot with its focus
 * still inside and the hand left empty.
 */
package com.evdelio.addon.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdelio.addon.common.item.capability.FleshCasketItemHandler;
import com.evdelio.addon.common.menu.FleshCasketContainer;
import com.evdelio.addon.init.ModItems;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class FleshCasketGuiTest {

    @Test
    void itsScreenTakesOnlyFociTheKeyOpensItAndSneakUseWearsIt() {
        StandInGame game = StandInGame.start();
        game.teleport(1000.5, 64, 0.5, null);
        game.give("evdelio:flesh_casket_2", 1, null);
        game.give("evdelio:crazed_summon_focus", 1, null);
        game.give("minecraft:bucket", 1, null);
        // The three gives fill hotbar slots 0, 1 and 2, with the casket in the selected slot 0.
        ItemStack casket = game.player.m_21205_();

        game.use(-1);
        // The screen title includes the trigger, and a fresh casket reads Fullness.
        assertEquals("Flesh Casket II (Fullness)", game.minecraft.f_91080_.m_96636_().getString());
        FleshCasketContainer menu = (FleshCasketContainer) game.player.f_36096_;
        // 3 casket slots plus 36 player slots.
        assertEquals(3 + 36, menu.f_38839_.size());
        // Slots: 0-2 the casket's, 30-38 the hotbar. The bucket stays out, the focus goes in.
        game.click(32, "shift");
        // Slot 32 is hotbar 2 (the bucket) and stays put; slot 31 is hotbar 1 (the focus), which
        // empties into the casket's slot 0.
        game.click(31, "shift");
        assertTrue(game.player.m_150109_().m_8020_(1).m_41619_());
        assertEquals(1, game.player.m_150109_().m_8020_(2).m_41613_());
        assertEquals(ModItems.CRAZED_SUMMON_FOCUS.get(), FleshCasketItemHandler.get(casket).getStackInSlot(0).m_41720_());
        game.close();

        // The key opens the casket held in a hand, and nothing with an empty hand.
        game.press("key.evdelio.open_flesh_casket");
        game.tick(1);
        assertTrue(game.player.f_36096_ instanceof FleshCasketContainer);
        game.close();
        // Hotbar 1 has been empty since the focus moved into the casket.
        game.select(1);
        game.press("key.evdelio.open_flesh_casket");
        game.tick(1);
        assertNull(game.minecraft.f_91080_);

        game.select(0);
        // Sneak is held for one tick before the use, so the use sees it.
        game.hold("sneak");
        game.tick(1);
        game.use(-1);
        game.release("sneak");
        // The sneak use opens no menu; the casket is worn instead.
        assertNull(game.player.f_36096_);
        ItemStack worn = CuriosApi.getCuriosInventory(game.player).orElse(null).findCurios(s -> true).get(0).stack();
        assertEquals(ModItems.FLESH_CASKET_2.get(), worn.m_41720_());
        assertEquals(ModItems.CRAZED_SUMMON_FOCUS.get(), FleshCasketItemHandler.get(worn).getStackInSlot(0).m_41720_());
        assertTrue(game.player.m_21205_().m_41619_());
    }
}
