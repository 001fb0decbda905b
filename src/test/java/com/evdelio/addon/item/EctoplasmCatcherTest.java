/*
 * Wears an ectoplasm catcher that already holds 95 souls, has the player kill a neollager, and
 * checks that the kill's souls go into the catcher, which turns each full batch into ectoplasm,
 * while the player's soul pool is left as it was. A kill with no attacker must leave the catcher
 * unchanged.
 */
package com.evdelio.addon.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.utils.SEHelper;
import com.evdelio.addon.common.item.curio.EctoplasmCatcherCurio;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class EctoplasmCatcherTest {

    @Test
    void wornItCatchesTheSoulsOfThePlayersKillsInsteadOfTheSoulPool() {
        StandInGame game = StandInGame.start();
        game.teleport(1000.5, 64, 0.5, null);
        // The catcher starts with 95 souls stored in its NBT.
        game.give("evdelio:ectoplasm_catcher", 1, "{ectoplasm_souls:95}");
        game.run("equip curio");
        game.setSouls(50);

        Entity mob = game.summon("goety:neollager", 1002, 64, 0);
        // Up to 20 attacks, 10 ticks apart, ending early once the mob has died.
        for (int hits = 0; hits < 20 && mob.m_6084_(); hits++) {
            game.attack(mob.m_19879_());
            game.tick(10);
        }
        // The first worn curio is the catcher, since it is the only one equipped.
        ItemStack catcher = CuriosApi.getCuriosInventory(game.player).orElse(null).findCurios(s -> true).get(0).stack();
        // 95 + the neollager's 10: one ectoplasm, 5 kept; the soul pool gains nothing.
        assertEquals(5, EctoplasmCatcherCurio.getSouls(catcher));
        // All ectoplasm stacks in the inventory are added up, and the sum must be 1.
        assertEquals(1, game.player.m_150109_().f_35974_.stream()
                .filter(s -> s.m_150930_(ModItems.ECTOPLASM.get())).mapToInt(ItemStack::m_41613_).sum());
        assertEquals(50, SEHelper.getSoulAmountInt(game.player));

        // Killed with no attacker: nothing caught.
        Entity other = game.summon("goety:neollager", 1002, 64, 2);
        // Damage with no attacker kills the second neollager, and the catcher stays at 5.
        game.damage(other, 100);
        assertEquals(5, EctoplasmCatcherCurio.getSouls(catcher));
    }
}
