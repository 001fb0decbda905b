/*
 * Loads witch condenser products from JSON data files on each resource reload and serves them
 * through static lookups. The reload pass sorts every file into either a ritual-to-fluid mapping
 * or a biome entry, resolves fluid ids through the Forge fluid registry, then replaces both static
 * tables whole. matchBiome walks the biome entries in load order, and the getters hand out those
 * same read-only tables.
 */
package com.evdelio.addon.common.data;

import com.evdelio.addon.EvdeLioMod;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 女巫冷凝器的产物表，读取 data/<namespace>/condenser_products/*.json：
 * 群系条目 {"biomes": [...], "tags": [...], "liquids": [{"fluid": id, "chance": 百分比}]}，
 * 仪式条目 {"ritual": 仪式配方 id, "fluid": id}。
 */
public class CondenserProductManager extends SimpleJsonResourceReloadListener {

    /**
     * The single listener; the private constructor keeps it the only instance, and it reads the
     * condenser_products folder.
     */
    public static final CondenserProductManager INSTANCE = new CondenserProductManager();

    /**
     * Empty until the first reload; each reload replaces the reference rather than editing the
     * list.
     */
    private static List<BiomeEntry> biomeEntries = List.of();
    private static Map<ResourceLocation, Fluid> ritualFluids = Map.of();

    private CondenserProductManager() {
        super(new Gson(), "condenser_products");
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager, ProfilerFiller profiler) {
        List<BiomeEntry> entries = new ArrayList<>();
        Map<ResourceLocation, Fluid> rituals = new LinkedHashMap<>();
        files.forEach((id, element) -> {
            JsonObject json = element.getAsJsonObject();
            // A file with a ritual key is read only as a ritual mapping; any biomes, tags or
            // liquids in it are skipped by the return.
            if (json.has("ritual")) {
                Fluid fluid = fluid(id, json.get("fluid").getAsString());
                // An unknown fluid drops the mapping after the warning; two files naming the same
                // ritual leave the one read later.
                if (fluid != null) rituals.put(new ResourceLocation(json.get("ritual").getAsString()), fluid);
                return;
            }
            List<FluidChance> liquids = new ArrayList<>();
            for (JsonElement liquid : json.getAsJsonArray("liquids")) {
                JsonObject obj = liquid.getAsJsonObject();
                Fluid fluid = fluid(id, obj.get("fluid").getAsString());
                // Unknown fluids are left out but the entry is still added, so a file whose fluids
                // are all unknown gives an entry with no liquids.
                if (fluid != null) liquids.add(new FluidChance(fluid, obj.get("chance").getAsFloat()));
            }
            entries.add(new BiomeEntry(ids(json, "biomes"), ids(json, "tags"), liquids));
        });
        // Built in locals and assigned only after every file is parsed, so the tables change in
        // one step per reload.
        biomeEntries = List.copyOf(entries);
        ritualFluids = Map.copyOf(rituals);
        EvdeLioMod.LOGGER.info("Loaded {} condenser biome entries and {} ritual fluids", entries.size(), rituals.size());
    }

    /**
     * A missing key gives an empty list, so an entry may list only biomes or only tags.
     */
    private static List<ResourceLocation> ids(JsonObject json, String key) {
        List<ResourceLocation> ids = new ArrayList<>();
        if (json.has(key)) {
            JsonArray array = json.getAsJsonArray(key);
            array.forEach(e -> ids.add(new ResourceLocation(e.getAsString())));
        }
        return List.copyOf(ids);
    }

    @Nullable
    private static Fluid fluid(ResourceLocation file, String id) {
        Fluid fluid = ForgeRegistries.FLUIDS.getValue(new ResourceLocation(id));
        if (fluid == null) EvdeLioMod.LOGGER.warn("Unknown fluid {} in condenser products {}", id, file);
        return fluid;
    }

    /** 该群系的条目：先按群系 id 精确匹配，再按群系标签匹配；都不匹配时为 null */
    @Nullable
    public static BiomeEntry matchBiome(Holder<Biome> biome) {
        // Exact ids are checked across all entries before any tag, so a later entry naming the
        // biome wins over an earlier one that matches it by tag; within each pass the first entry
        // in load order wins.
        for (BiomeEntry entry : biomeEntries) {
            for (ResourceLocation id : entry.getBiomes()) {
                if (biome.m_203373_(id)) return entry;
            }
        }
        for (BiomeEntry entry : biomeEntries) {
            for (ResourceLocation tag : entry.getTags()) {
                // The tag id is looked up as a biome tag.
                if (biome.m_203656_(TagKey.m_203882_(Registries.f_256952_, tag))) return entry;
            }
        }
        return null;
    }

    public static List<BiomeEntry> getBiomeEntries() {
        return biomeEntries;
    }

    @Nullable
    public static Fluid getRitualFluid(ResourceLocation ritualId) {
        return ritualFluids.get(ritualId);
    }

    public static Map<ResourceLocation, Fluid> getRitualFluids() {
        return ritualFluids;
    }

    public static class BiomeEntry {
        private final List<ResourceLocation> biomes;
        private final List<ResourceLocation> tags;
        private final List<FluidChance> liquids;

        BiomeEntry(List<ResourceLocation> biomes, List<ResourceLocation> tags, List<FluidChance> liquids) {
            this.biomes = biomes;
            this.tags = tags;
            this.liquids = liquids;
        }

        public List<ResourceLocation> getBiomes() { return biomes; }
        public List<ResourceLocation> getTags() { return tags; }
        public List<FluidChance> getLiquids() { return liquids; }
    }

    public static class FluidChance {
        private final Fluid fluid;
        private final float chance;

        FluidChance(Fluid fluid, float chance) {
            this.fluid = fluid;
            this.chance = chance;
        }

        public Fluid getFluid() { return fluid; }
        /** 每次产出的概率（百分比） */
        public float getChance() { return chance; }
    }
}
