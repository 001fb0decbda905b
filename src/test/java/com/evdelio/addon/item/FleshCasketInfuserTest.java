/*
 * Places a flesh casket holding a focus in the cursed infuser three times and checks that its
 * trigger cycles from Fullness through Balance and Deathbed back to Fullness, while the item, its
 * tier and its focus stay the same. Cooked beef, which the infuser has no recipe for, must come
 * back unchanged.
 */
package com.evdelio.addon.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evdelio.addon.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.loading.StandInGame;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

// Issue 10 job 10: a Flesh Casket in Goety's Cursed Infuser cycles its trigger, keeping its tier, NBT and foci.
class FleshCasketInfuserTest {

    /**
     * The first use puts the held item in, 60 ticks pass, and the second use takes the result back
     * into the hand, which is returned.
     */
    private static ItemStack infuse(StandInGame game, BlockPos infuser) {
        game.useOn(infuser);
        game.tick(60);
        game.useOn(infuser);
        return game.player.m_21205_();
    }

    @Test
    void theInfuserCyclesTheTriggerAndKeepsTheFociButHasNoRecipeForOtherItems() {
        StandInGame game = StandInGame.start();
        BlockPos infuser = new BlockPos(4, 64, 0);
        game.setBlock(infuser, "goety:cursed_infuser", null, null);
        game.give("evdelio:flesh_casket_1", 1, null);
        game.give("evdelio:crazed_summon_focus", 1, null);
        game.use(-1);
        // A tier 1 casket has one slot, so slot 29 (1 + 27 + hotbar 1) is the focus, which is
        // shift-clicked in.
        game.click(29, "shift");
        game.close();

        // Each pass moves the trigger one step, so three passes bring it back to Fullness.
        assertEquals("Flesh Casket I (Balance)", infuse(game, infuser).m_41786_().getString());
        assertEquals("Flesh Casket I (Deathbed)", infuse(game, infuser).m_41786_().getString());
        ItemStack casket = infuse(game, infuser);
        assertEquals("Flesh Casket I (Fullness)", casket.m_41786_().getString());
        assertEquals(ModItems.FLESH_CASKET_1.get(), casket.m_41720_());
        assertEquals(ModItems.CRAZED_SUMMON_FOCUS.get(), casket.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve().get()
                .getStackInSlot(0).m_41720_());

        // Mistake: any other item finds no recipe and comes out as it went in.
        game.give("minecraft:cooked_beef", 1, null);
        // Hotbar 1 was emptied when the focus went into the casket, so the beef lands there.
        game.select(1);
        ItemStack beef = infuse(game, infuser);
        assertEquals("minecraft:cooked_beef", ForgeRegistries.ITEMS.getKey(beef.m_41720_()).toString());
        assertEquals(1, beef.m_41613_());
    }
}
