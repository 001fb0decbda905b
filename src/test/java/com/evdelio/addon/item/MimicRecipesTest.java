/*
 * Crafts at a placed crafting table to check the mimic recipes. A prototype plus an iron
 * chestplate yields a prototype mimic whose NBT keeps the chestplate's registry name and its armor
 * modifier. The mimic alone crafts back into a bare prototype, and a prototype with a bucket gives
 * nothing. Every step is a click on a menu slot number, so the slot layout noted below must match
 * the open menu.
 */
package com.evdelio.addon.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdelio.addon.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class MimicRecipesTest {

    @Test
    void aPrototypeAndAChestplateMakeAMimicWhichGivesThePrototypeBack() {
        StandInGame game = StandInGame.start();
        game.teleport(1000.5, 64, 0.5, null);
        game.setBlock(new BlockPos(1002, 64, 0), "minecraft:crafting_table", null, null);
        game.give("evdelio:prototype", 1, null);
        game.give("minecraft:iron_chestplate", 1, null);
        game.useOn(new BlockPos(1002, 64, 0));
        AbstractContainerMenu menu = game.player.f_36096_;

        // Slots: 0 result, 1-9 grid, 37-45 hotbar.
        game.click(37, null);
        game.click(1, null);
        game.click(38, null);
        game.click(5, null);
        ItemStack mimic = menu.f_38839_.get(0).m_7993_();
        assertEquals("Prototype Mimic (Iron Chestplate)", mimic.m_41786_().getString());
        CompoundTag tag = mimic.m_41783_();
        assertEquals("minecraft:iron_chestplate", tag.m_128461_("evdelio.mimic_source_registry"));
        CompoundTag armor = tag.m_128469_("evdelio.mimic_attributes").m_128469_("mod_0");
        assertEquals("minecraft:generic.armor", armor.m_128461_("attribute"));
        assertEquals(6.0, armor.m_128469_("modifier").m_128459_("Amount"));

        // Shift-clicking the result uses up both inputs and moves the mimic to slot 45, the last
        // hotbar slot.
        game.click(0, "shift");
        assertTrue(menu.f_38839_.get(1).m_7993_().m_41619_() && menu.f_38839_.get(5).m_7993_().m_41619_());
        assertEquals(ModItems.PROTOTYPE_MIMIC.get(), menu.f_38839_.get(45).m_7993_().m_41720_());

        // The mimic alone: one Prototype, the chestplate is not given back.
        game.click(45, null);
        game.click(9, null);
        assertEquals(ModItems.PROTOTYPE.get(), menu.f_38839_.get(0).m_7993_().m_41720_());
        game.click(0, null);
        game.click(37, null);
        // Taking the result empties grid slot 9, and the click on 37 then puts the prototype in
        // the first inventory slot.
        assertTrue(menu.f_38839_.get(9).m_7993_().m_41619_());
        assertEquals(ModItems.PROTOTYPE.get(), game.player.m_150109_().m_8020_(0).m_41720_());

        // A Prototype and a bucket: no result.
        game.give("minecraft:bucket", 1, null);
        game.click(37, null);
        game.click(1, null);
        game.click(38, null);
        game.click(2, null);
        assertTrue(menu.f_38839_.get(0).m_7993_().m_41619_());
        game.close();
    }
}
