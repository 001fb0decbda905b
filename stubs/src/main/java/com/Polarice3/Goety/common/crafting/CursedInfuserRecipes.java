// Stand-in for Goety's CursedInfuserRecipes: only the members evdelio calls.
package com.Polarice3.Goety.common.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

// A Cursed Infuser recipe: the ingredient in slot 0 cooks into the result.
public class CursedInfuserRecipes implements Recipe<Container> {
    public static final RecipeType<CursedInfuserRecipes> TYPE = new RecipeType<>() {
        @Override
        public String toString() {
            return "goety:cursed_infuser";
        }
    };

    protected final ResourceLocation id;
    public final String group;
    public final Ingredient ingredient;
    public final ItemStack result;
    public final float experience;
    public final int cookingTime;
    public final boolean grim;

    public CursedInfuserRecipes(ResourceLocation id, String group, Ingredient ingredient, ItemStack result,
                                float experience, int cookingTime, boolean grim) {
        this.id = id;
        this.group = group;
        this.ingredient = ingredient;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
        this.grim = grim;
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        return this.ingredient.test(container.m_8020_(0));
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        return this.result.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return this.result;
    }

    @Override
    public ResourceLocation m_6423_() {
        return this.id;
    }

    @Override
    public String m_6076_() {
        return this.group;
    }

    // Goety's own infuser serializer is not stood in; evdelio's subclass supplies its own.
    @Override
    public RecipeSerializer<?> m_7707_() {
        return null;
    }

    @Override
    public RecipeType<?> m_6671_() {
        return TYPE;
    }
}
