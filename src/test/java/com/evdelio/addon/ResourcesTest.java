package com.evdelio.addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import com.evdelio.addon.common.data.CondenserProductManager;
import com.evdelio.addon.common.recipe.FleshCasketInfuserRecipe;
import com.evdelio.addon.common.recipe.MimicCombinationRecipe;
import com.evdelio.addon.common.recipe.MimicDeconstructionRecipe;
import com.evdelio.addon.init.ModBlocks;
import com.evdelio.addon.init.ModFluids;
import com.evdelio.addon.init.ModItems;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ResourcesTest {

    @BeforeAll
    static void start() {
        StandInGame.start();
    }

    private static Holder<Biome> biome(String id, String... tags) {
        Set<TagKey<Biome>> tagKeys = new java.util.HashSet<>();
        for (String tag : tags) {
            tagKeys.add(TagKey.m_203882_(Registries.f_256952_, new ResourceLocation(tag)));
        }
        return new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(id)), new Biome(), tagKeys);
    }

    @Test
    void translatableTextsComeFromTheLangFile() {
        assertEquals("Chase Focus", new ItemStack(ModItems.CHASE_FOCUS.get()).m_41786_().getString());
        assertEquals("Witch Condenser", ModBlocks.WITCH_CONDENSER.get().m_49954_().getString());
        assertEquals("Items deposited.", Component.m_237115_("info.evdelio.deposit.saved").getString());
    }

    @Test
    void condenserProductsMatchBiomesByIdThenTagAndRitualsToFluids() {
        CondenserProductManager.BiomeEntry deepDark = CondenserProductManager.matchBiome(biome("minecraft:deep_dark"));
        assertEquals(ModFluids.SOUL_LIQUID_SOURCE.get(), deepDark.getLiquids().get(0).getFluid());
        assertEquals(60.0F, deepDark.getLiquids().get(0).getChance());

        CondenserProductManager.BiomeEntry ocean = CondenserProductManager.matchBiome(biome("minecraft:warm_ocean", "minecraft:is_ocean"));
        assertEquals(ModFluids.VITALITY_LIQUID_SOURCE.get(), ocean.getLiquids().get(0).getFluid());
        assertNull(CondenserProductManager.matchBiome(biome("minecraft:the_void")));

        assertEquals(ModFluids.MYSTIC_LIQUID_SOURCE.get(),
                CondenserProductManager.getRitualFluid(new ResourceLocation("evdelio", "flesh_casket_upgrade_2")));
    }

    @Test
    void theRecipeManagerHoldsTheMimicAndInfuserRecipes() {
        RecipeManager recipes = StandInGame.start().server.m_129894_();
        assertInstanceOf(MimicCombinationRecipe.class, recipes.m_44043_(new ResourceLocation("evdelio", "mimic_combination")).orElseThrow());
        assertInstanceOf(MimicDeconstructionRecipe.class, recipes.m_44043_(new ResourceLocation("evdelio", "mimic_deconstruction")).orElseThrow());
        for (int tier = 1; tier <= 3; tier++) {
            assertTrue(recipes.m_44043_(new ResourceLocation("evdelio", "flesh_casket_" + tier + "_infuser"))
                    .filter(FleshCasketInfuserRecipe.class::isInstance).isPresent(), "infuser " + tier);
        }
    }
}
