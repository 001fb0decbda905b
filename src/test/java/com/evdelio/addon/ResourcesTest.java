/*
 * Checks the condenser lookups in CondenserProductManager: matchBiome maps a biome holder to a
 * BiomeEntry with a list of liquids, and getRitualFluid maps a ritual id to a fluid. The biome
 * helper builds each holder from just a key and a tag set, so these cases can be set up without a
 * world. StandInGame.start() runs once before the tests, because the ModFluids values compared
 * here are read from the started game.
 */
package com.evdelio.addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Set;

import com.evdelio.addon.common.data.CondenserProductManager;
import com.evdelio.addon.init.ModFluids;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ResourcesTest {

    @BeforeAll
    static void start() {
        StandInGame.start();
    }

    /**
     * The returned Holder.Reference pairs a biome key made from id with one TagKey per tag string;
     * when no tags are passed, the set stays empty.
     */
    private static Holder<Biome> biome(String id, String... tags) {
        Set<TagKey<Biome>> tagKeys = new java.util.HashSet<>();
        for (String tag : tags) {
            tagKeys.add(TagKey.m_203882_(Registries.f_256952_, new ResourceLocation(tag)));
        }
        return new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(id)), new Biome(), tagKeys);
    }

    @Test
    void condenserProductsMatchBiomesByIdThenTagAndRitualsToFluids() {
        // deep_dark is built with no tags, so this entry can only be reached through its id; its
        // first liquid must be soul liquid with a chance of 60.
        CondenserProductManager.BiomeEntry deepDark = CondenserProductManager.matchBiome(biome("minecraft:deep_dark"));
        assertEquals(ModFluids.SOUL_LIQUID_SOURCE.get(), deepDark.getLiquids().get(0).getFluid());
        assertEquals(60.0F, deepDark.getLiquids().get(0).getChance());

        // warm_ocean carries the is_ocean tag, while the_void carries no tag at all, and for it
        // matchBiome must return null rather than an empty entry.
        CondenserProductManager.BiomeEntry ocean = CondenserProductManager.matchBiome(biome("minecraft:warm_ocean", "minecraft:is_ocean"));
        assertEquals(ModFluids.VITALITY_LIQUID_SOURCE.get(), ocean.getLiquids().get(0).getFluid());
        assertNull(CondenserProductManager.matchBiome(biome("minecraft:the_void")));

        // Ritual ids use the evdelio namespace, and the second flesh casket upgrade must map to
        // the mystic liquid source.
        assertEquals(ModFluids.MYSTIC_LIQUID_SOURCE.get(),
                CondenserProductManager.getRitualFluid(new ResourceLocation("evdelio", "flesh_casket_upgrade_2")));
    }
}
