/*
 * Holds the data shown on one condenser page, built by two factories that fill the fields
 * differently by kind. The biome factory turns each fluid of a product entry into a stack of 50
 * with its chance at the same index, and keeps the entry's biome and tag lists. The ritual factory
 * makes one fluid stack of 500 with empty biome, tag and chance lists, an empty icon stack and the
 * ritual id as text. The constructor is private, so these factories are the only way to make one.
 */
package com.evdelio.addon.compat.jei;

import com.evdelio.addon.common.data.CondenserProductManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;

/** One entry in the condenser JEI category: either a biome harvest or a ritual product. */
public class CondenserRecipe {

    public enum Kind { BIOME, RITUAL }

    private final Kind kind;
    private final List<ResourceLocation> biomes;
    private final List<ResourceLocation> tags;
    private final ItemStack icon;
    private final List<FluidStack> fluids;
    /**
     * Same length and order as fluids for biome recipes and empty for ritual ones; callers index
     * it by fluid position.
     */
    private final List<Float> chances;
    /**
     * Null for biome recipes, so read it only when kind is RITUAL.
     */
    private final String ritualName;

    private CondenserRecipe(Kind kind, List<ResourceLocation> biomes, List<ResourceLocation> tags,
                            ItemStack icon, List<FluidStack> fluids, List<Float> chances,
                            String ritualName) {
        this.kind = kind;
        this.biomes = biomes;
        this.tags = tags;
        this.icon = icon;
        this.fluids = fluids;
        this.chances = chances;
        this.ritualName = ritualName;
    }

    /** A biome harvest: icon item + one slot per fluid with its chance. */
    public static CondenserRecipe biome(CondenserProductManager.BiomeEntry entry, ItemStack icon) {
        List<FluidStack> fluids = new ArrayList<>();
        List<Float> chances = new ArrayList<>();
        for (CondenserProductManager.FluidChance fc : entry.getLiquids()) {
            fluids.add(new FluidStack(fc.getFluid(), 50));
            chances.add(fc.getChance());
        }
        // The entry's biome and tag lists are stored as returned; nothing here copies them.
        return new CondenserRecipe(Kind.BIOME, entry.getBiomes(), entry.getTags(), icon, fluids, chances, null);
    }

    /** A ritual product: one fluid, no icon or chance. */
    public static CondenserRecipe ritual(ResourceLocation ritualId, Fluid fluid) {
        return new CondenserRecipe(Kind.RITUAL, List.of(), List.of(), ItemStack.f_41583_,
                List.of(new FluidStack(fluid, 500)), List.of(), ritualId.toString());
    }

    public Kind getKind() { return kind; }
    public List<ResourceLocation> getBiomes() { return biomes; }
    public List<ResourceLocation> getTags() { return tags; }
    public ItemStack getIcon() { return icon; }
    public List<FluidStack> getFluids() { return fluids; }
    public List<Float> getChances() { return chances; }
    public String getRitualName() { return ritualName; }
}
