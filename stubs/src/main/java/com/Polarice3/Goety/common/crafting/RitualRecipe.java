// Stand-in for Goety's RitualRecipe: only the members evdelio calls.
package com.Polarice3.Goety.common.crafting;

import com.Polarice3.Goety.common.ritual.ModRitualFactory;
import com.Polarice3.Goety.common.ritual.Ritual;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

// A ritual: its type (the structure it needs), the ritual that carries it out, its result and soul cost.
public class RitualRecipe {
    private final ResourceLocation id;
    private final String craftType;
    private final ModRitualFactory ritualFactory;
    private final ItemStack result;
    private final int soulCost;

    public RitualRecipe(ResourceLocation id, String craftType, ModRitualFactory ritualFactory, ItemStack result, int soulCost) {
        this.id = id;
        this.craftType = craftType;
        this.ritualFactory = ritualFactory;
        this.result = result;
        this.soulCost = soulCost;
    }

    public ResourceLocation m_6423_() {
        return this.id;
    }

    public ItemStack m_8043_(RegistryAccess access) {
        return this.result;
    }

    public String getCraftType() {
        return this.craftType;
    }

    public int getSoulCost() {
        return this.soulCost;
    }

    public Ritual getRitual() {
        return this.ritualFactory.create(this);
    }
}
