/*
 * Starts the game and checks that the mod loaded as a whole: its reported version, named entries
 * in seven Forge registries, the Create mechanical setup and stress value, and both capabilities
 * on the joined player. assertRegistered does every registry lookup and passes each path as the
 * failure message, so a missing entry names itself.
 */
package com.evdelio.addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdelio.addon.common.capabilities.SoulDominionProvider;
import com.evdelio.addon.common.capabilities.StressShieldProvider;
import com.evdelio.addon.init.ModBlocks;
import com.simibubi.create.api.stress.BlockStressValues;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.StandInGame;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;

class StartTest {

    /**
     * Every path is looked up under the EvdeLioMod.MOD_ID namespace, so only this mod's own
     * entries can satisfy the check.
     */
    private static void assertRegistered(IForgeRegistry<?> registry, String... paths) {
        for (String path : paths) {
            assertTrue(registry.containsKey(new ResourceLocation(EvdeLioMod.MOD_ID, path)), path);
        }
    }

    @Test
    void theModLoadsRegistersSetsUpAndAPlayerJoinsWithItsCapabilities() {
        StandInGame game = StandInGame.start();

        // The loader's version map is keyed by mod id, and this mod must report 1.0.0.
        assertEquals("1.0.0", game.loader.versions.get(EvdeLioMod.MOD_ID));
        assertRegistered(ForgeRegistries.ITEMS, "chase_focus", "flesh_casket_3", "witch_condenser", "soul_liquid_bucket");
        assertRegistered(ForgeRegistries.BLOCKS, "witch_condenser", "tier3_squad_barracks", "soul_liquid");
        assertRegistered(ForgeRegistries.BLOCK_ENTITY_TYPES, "squad_barracks", "stress_reader", "stress_ark");
        assertRegistered(ForgeRegistries.ENTITY_TYPES, "crazed_illager", "crazed_illager_servant", "crushing_wheel", "sculk_spike");
        assertRegistered(ForgeRegistries.FLUIDS, "soul_liquid", "gale_liquid_flowing");
        assertRegistered(ForgeRegistries.MENU_TYPES, "squad_barracks", "flesh_casket");
        assertRegistered(ForgeRegistries.RECIPE_SERIALIZERS, "mimic_combination", "flesh_casket_infuser");

        assertNotNull(EvdeLioMod.MECHANICAL);
        // Create's BlockStressValues must give the witch condenser block an impact of 2048.0,
        // which only holds once the stress value was registered during setup.
        assertEquals(2048.0, BlockStressValues.getImpact(ModBlocks.WITCH_CONDENSER.get()));

        // The player made by start() must already have both capabilities present when this check
        // runs.
        assertTrue(game.player.getCapability(StressShieldProvider.CAPABILITY).isPresent());
        assertTrue(game.player.getCapability(SoulDominionProvider.CAPABILITY).isPresent());
    }
}
