/*
 * Builds a dark altar with four pedestals holding ingredients, a row of andesite casing and a row
 * of structure blocks, then starts the altar with a tier 1 casket. Without a saw the altar refuses
 * and takes nothing; once a mechanical saw is added, 600 ticks turn the casket into tier 2,
 * keeping its trigger and focus but dropping its cooldown, spending all 20 souls, emptying the
 * pedestals and firing one completion event.
 */
package com.evdelio.addon.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.utils.SEHelper;
import com.evdelio.addon.common.event.RitualCompletedEvent;
import com.evdelio.addon.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

// Issue 10 job 11: the casket upgrade ritual T1 -> T2 at a Dark Altar with the mechanical structure around it.
class FleshCasketUpgradeRitualTest {

    @Test
    void theRitualUpgradesTheCasketKeepingItsNbtAndFociButNotWithoutASaw() {
        StandInGame game = StandInGame.start();
        List<ResourceLocation> completed = new ArrayList<>();
        MinecraftForge.EVENT_BUS.addListener((RitualCompletedEvent event) -> completed.add(event.getRecipeId()));
        game.teleport(100.5, 64, 103.5, null);
        BlockPos altarPos = new BlockPos(100, 64, 100);
        game.setBlock(altarPos, "goety:dark_altar", null, null);
        // A casing row at z 106, from x 92 to 107.
        for (int x = 92; x < 108; x++) {
            game.setBlock(new BlockPos(x, 64, 106), "create:andesite_casing", null, null);
        }
        // The five blocks take x 94 to 98 at z 96, leaving x 99 free for the saw placed later.
        String[] structure = {"minecraft:cauldron", "minecraft:cauldron", "create:mechanical_press", "minecraft:anvil", "minecraft:smithing_table"};
        for (int i = 0; i < structure.length; i++) {
            game.setBlock(new BlockPos(94 + i, 64, 96), structure[i], null, null);
        }
        String[] ingredients = {"evdelio:twisted_embryo", "evdelio:twisted_embryo", "evdelio:mature_embryo", "evdelio:vitality_liquid_bottle"};
        // The pedestals sit two blocks east, west, south and north of the altar; each use puts the
        // ingredient just given onto its pedestal.
        BlockPos[] pedestals = {new BlockPos(102, 64, 100), new BlockPos(98, 64, 100), new BlockPos(100, 64, 102), new BlockPos(100, 64, 98)};
        for (int i = 0; i < 4; i++) {
            game.setBlock(pedestals[i], "goety:pedestal", null, null);
            game.give(ingredients[i], 1, null);
            game.useOn(pedestals[i]);
        }
        game.give("evdelio:flesh_casket_1", 1, "{flesh_casket_trigger_type:\"B\",flesh_casket_cooldown:100L}");
        game.give("evdelio:crazed_summon_focus", 1, null);
        game.use(-1);
        game.click(29, "shift");
        game.close();
        game.setSouls(20);
        game.newMessages();

        // Mistake: without a saw or stonecutter the ritual does not start.
        game.useOn(altarPos);
        assertEquals(List.of("[action bar] Missing nearby blocks: Mechanical Saw"), game.newMessages());
        DarkAltarBlockEntity altar = (DarkAltarBlockEntity) game.level().m_7702_(altarPos);
        // The altar's slot stays empty, so the casket was not taken when the ritual was refused.
        assertTrue(altar.items.getStackInSlot(0).m_41619_());

        game.setBlock(new BlockPos(99, 64, 96), "create:mechanical_saw", null, null);
        game.useOn(altarPos);
        game.tick(600);
        ItemStack upgraded = altar.items.getStackInSlot(0);
        assertEquals(ModItems.FLESH_CASKET_2.get(), upgraded.m_41720_());
        assertEquals("B", upgraded.m_41783_().m_128461_("flesh_casket_trigger_type"));
        assertFalse(upgraded.m_41783_().m_128441_("flesh_casket_cooldown"));
        assertEquals(ModItems.CRAZED_SUMMON_FOCUS.get(), upgraded.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve().get()
                .getStackInSlot(0).m_41720_());
        assertEquals(0, SEHelper.getSoulAmountInt(game.player));
        assertEquals(List.of(new ResourceLocation("evdelio", "flesh_casket_upgrade_2")), completed);
        for (BlockPos pedestal : pedestals) {
            // Each pedestal's saved Items list must be empty, so every ingredient was used up.
            assertTrue(game.level().m_7702_(pedestal).m_187482_().m_128469_("Items").m_128437_("Items", 10).isEmpty());
        }
    }
}
