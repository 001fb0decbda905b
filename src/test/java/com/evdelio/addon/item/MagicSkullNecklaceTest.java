/*
 * Checks that the magic skull necklace changes Goety's discount values only once it is equipped as
 * a curio. Given and held for a tick, it leaves the cooldown discount at zero. After the equip
 * command and another tick, the test reads the cooldown discount, the soul discount and the
 * discount for each of the nine schools.
 */
package com.evdelio.addon.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.utils.SEHelper;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class MagicSkullNecklaceTest {

    @Test
    void wornAsACurioItGivesGoetysDiscountsHeldItDoesNothing() {
        StandInGame game = StandInGame.start();
        game.give("evdelio:magic_skull_necklace", 1, null);
        game.tick(1);
        assertEquals(0.0, game.player.m_21133_(ModAttributes.COOLDOWN_DISCOUNT.get()));

        game.run("equip curio");
        game.tick(1);
        assertEquals(0.9, game.player.m_21133_(ModAttributes.COOLDOWN_DISCOUNT.get()), 1e-9);
        // The raw value 0.9 and the helper's 0.1 add up to 1, as do the soul discount 0.8 and each
        // school's 0.2.
        assertEquals(0.1, ModAttributes.getCooldownDiscount(game.player), 1e-9);
        assertEquals(0.8F, SEHelper.soulDiscount(game.player), 1e-6F);
        for (var school : new Attribute[] {ModAttributes.ABYSS_DISCOUNT.get(), ModAttributes.FROST_DISCOUNT.get(),
                ModAttributes.GEOMANCY_DISCOUNT.get(), ModAttributes.NECROMANCY_DISCOUNT.get(), ModAttributes.NETHER_DISCOUNT.get(),
                ModAttributes.STORM_DISCOUNT.get(), ModAttributes.VOID_DISCOUNT.get(), ModAttributes.WILD_DISCOUNT.get(),
                ModAttributes.WIND_DISCOUNT.get()}) {
            assertEquals(0.2, game.player.m_21133_(school), 1e-9);
        }
    }
}
