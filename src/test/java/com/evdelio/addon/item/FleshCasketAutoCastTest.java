package com.evdelio.addon.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.Polarice3.Goety.utils.SEHelper;
import com.evdelio.addon.common.entity.CrazedIllagerServant;
import com.evdelio.addon.common.item.curio.FleshCasketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class FleshCasketAutoCastTest {

    // A casket with a Crazed Summon focus put in through its screen, then worn (what was worn comes to the hand).
    private static ItemStack wear(StandInGame game, String casket, int focusSlots, String snbt) {
        // Finds the first empty hotbar slot; the casket given next is expected there, with the
        // focus in the slot after it.
        int hotbar = 0;
        while (!game.player.m_150109_().m_8020_(hotbar).m_41619_()) {
            hotbar++;
        }
        game.give(casket, 1, snbt);
        game.give("evdelio:crazed_summon_focus", 1, null);
        game.select(hotbar);
        game.use(-1);
        // Menu slots run casket slots, then 27 inventory slots, then the hotbar; with one casket
        // slot and hotbar 0 this clicks 29, the focus one past the casket.
        game.click(focusSlots + 27 + hotbar + 1, "shift");
        game.close();
        game.equip("curio");
        return CuriosApi.getCuriosInventory(game.player).orElse(null).findCurios(s -> true).get(0).stack();
    }

    private static int servants(StandInGame game) {
        // A 20 by 10 by 20 box around the player's spot at 1000, 64, 0.
        List<CrazedIllagerServant> found = game.level().m_45976_(CrazedIllagerServant.class, new AABB(990, 60, -10, 1010, 70, 10));
        return found.size();
    }

    @Test
    void aWornCasketCastsItsFocusWhenItsWearerIsHurt() {
        StandInGame game = StandInGame.start();
        game.teleport(1000.5, 64, 0.5, null);
        game.setSouls(100);

        // Trigger A: every hit casts, at half the focus' 20 souls; the casket cools down for the spell's 40 ticks.
        ItemStack casket = wear(game, "evdelio:flesh_casket_1", 1, null);
        game.tick(10);
        game.damage(game.player, 2);
        assertEquals(1, servants(game));
        assertEquals(90, SEHelper.getSoulAmountInt(game.player));
        assertEquals(40, FleshCasketItem.getCooldown(casket));

        // Trigger B: casts on the hit that takes health to half or under (18 -> 12 no, 12 -> 8 yes).
        wear(game, "evdelio:flesh_casket_1", 1, "{flesh_casket_trigger_type:\"B\"}");
        // 110 ticks outlast the 40-tick cooldown left by the first cast.
        game.tick(110);
        game.damage(game.player, 6);
        assertEquals(1, servants(game));
        // Eleven ticks between hits let each hit land past the post-hurt invulnerability window.
        game.tick(11);
        game.damage(game.player, 4);
        assertEquals(2, servants(game));
        // Still cooling down: no cast.
        game.tick(11);
        game.damage(game.player, 1);
        // Health going from 8 to 7 shows the hit landed, so the missing cast is down to the
        // cooldown.
        assertEquals(7.0F, game.player.m_21223_());
        assertEquals(2, servants(game));
        // Two casts at 10 souls each: 100 - 20 = 80.
        assertEquals(80, SEHelper.getSoulAmountInt(game.player));

        // Above tier 1 without lichdom: refused.
        wear(game, "evdelio:flesh_casket_2", 3, null);
        game.tick(110);
        // Drains earlier messages so that only the refusal is checked.
        game.newMessages();
        game.damage(game.player, 1);
        assertTrue(game.newMessages().contains("[action bar] Only a lich can use a Flesh Casket above tier 1."));
        assertEquals(2, servants(game));
        assertEquals(80, SEHelper.getSoulAmountInt(game.player));
    }
}
