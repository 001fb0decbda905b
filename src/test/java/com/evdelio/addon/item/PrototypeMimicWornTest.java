/*
 * Wears a prototype mimic in the chest slot. It checks that the item's name and the value read
 * through m_21230_ come from the source data in its NBT. It also checks that, worn, the mimic lets
 * the player start gliding with a jump in mid-air.
 */
package com.evdelio.addon.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class PrototypeMimicWornTest {

    @Test
    void wornItGivesItsSourcesChestModifiersAndGlidesAsAnElytra() {
        StandInGame game = StandInGame.start();
        game.teleport(1000.5, 64, 0.5, null);

        // No source in its NBT: the bare name and no modifiers.
        game.give("evdelio:prototype_mimic", 1, null);
        // Without evdelio.mimic_source_name, the name keeps its unfilled %s placeholder.
        assertEquals("Prototype Mimic (%s)", game.player.m_21205_().m_41786_().getString());
        game.equip("chest");
        game.tick(1);
        assertEquals(0, game.player.m_21230_());

        game.run("/give evdelio:prototype_mimic 1 {\"evdelio.mimic_source_registry\":\"minecraft:iron_chestplate\","
                + "\"evdelio.mimic_source_name\":'{\"translate\":\"item.minecraft.iron_chestplate\"}',"
                + "\"evdelio.mimic_attributes\":{mod_0:{attribute:\"minecraft:generic.armor\",modifier:{Name:\"Armor modifier\","
                + "Amount:6.0d,Operation:0,UUID:[I;1,2,3,4]}}}}");
        game.equip("chest");
        game.tick(1);
        assertEquals("Prototype Mimic (Iron Chestplate)", game.player.m_6844_(EquipmentSlot.CHEST).m_41786_().getString());
        // The one modifier in the NBT has Operation 0, which adds its Amount of 6.0, so the
        // reading goes from 0 to 6.
        assertEquals(6, game.player.m_21230_());

        // A jump in the air starts its elytra flight.
        game.teleport(1000.5, 100, 0.5, null);
        game.tick(2);
        game.hold("jump");
        game.tick(2);
        game.release("jump");
        assertTrue(game.player.m_21255_());
    }
}
