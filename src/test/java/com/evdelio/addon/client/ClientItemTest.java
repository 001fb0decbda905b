/*
 * Checks client-side item looks: model property values, tint layers, overlay decorations and
 * tooltips, from the harness's text dump of the held item. held empties every inventory slot,
 * selects slot 0 and gives the item with optional SNBT, so the given stack is the one shown. Each
 * check then searches the dump for one expected line.
 */
package com.evdelio.addon.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class ClientItemTest {
    private final StandInGame game = StandInGame.start();

    // Gives the item into an emptied inventory, so it is the held item, and shows it.
    private String held(String item, String snbt) {
        // Emptying the inventory first makes the give land in slot 0, the selected slot.
        game.player.m_150109_().f_35974_.replaceAll(s -> net.minecraft.world.item.ItemStack.f_41583_);
        game.select(0);
        game.give(item, 1, snbt);
        return String.join("\n", game.client.showItem());
    }

    @Test
    void itemLooksShowPropertiesTintsDecorationsAndTooltips() {
        assertTrue(held("evdelio:squad_focus", null).contains("property evdelio:bound = 0.0"));
        // Trigger types A, B and C map to the property values 0.0, 0.5 and 1.0.
        assertTrue(held("evdelio:flesh_casket_1", "{flesh_casket_trigger_type:\"B\"}").contains("property evdelio:trigger_type = 0.5"));
        assertTrue(held("evdelio:flesh_casket_1", "{flesh_casket_trigger_type:\"C\"}").contains("property evdelio:trigger_type = 1.0"));
        // A casket with no tag counts as A.
        assertTrue(held("evdelio:flesh_casket_1", null).contains("property evdelio:trigger_type = 0.0"));
        assertTrue(held("evdelio:soul_liquid_bucket", null).contains("tint layer 1 ff7cfcff"));
        String bottle = held("evdelio:vitality_liquid_bottle", null);
        // The vitality bottle tints layer 0 only; its colour is not pinned down, only that a tint
        // is given.
        assertTrue(bottle.contains("tint layer 0 "), bottle);
        assertFalse(bottle.contains("tint layer 1"));
        assertTrue(held("evdelio:prototype_mimic", "{\"evdelio.mimic_source_registry\":\"minecraft:iron_chestplate\"}")
                .contains("decoration texture evdelio:textures/item/prototype_mimic_overlay.png at (0,0) 16x16"));
        // Without the mimic source registry tag the item draws no overlay decoration.
        assertFalse(held("evdelio:prototype_mimic", null).contains("decoration"));
        String prototype = held("evdelio:prototype", null);
        assertTrue(prototype.contains("tooltip Assimilation: 0 kills"), prototype);
        // The plain tooltip carries a Shift hint. Holding sneak and dumping again shows the
        // extended text, checked by its exact characters.
        assertTrue(prototype.contains("Shift"));
        game.hold("sneak");
        assertTrue(String.join("\n", game.client.showItem()).contains("\u6ed1\u7fd4"));
        game.release("sneak");
    }
}
