/*
 * A shapeless crafting recipe that takes a single PrototypeMimicItem and gives back a new stack of
 * ModItems.PROTOTYPE. The grid must hold exactly one mimic and nothing else. None of the mimic's
 * own data is used for the output, and the JSON result only serves as the displayed output. The
 * nested Serializer handles that result in the same way as MimicCombinationRecipe's serializer.
 */
package com.evdelio.addon.common.recipe;

import com.evdelio.addon.common.item.PrototypeMimicItem;
import com.evdelio.addon.init.ModItems;
import com.google.gson.JsonObject;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class MimicDeconstructionRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    /**
     * This is loaded from JSON or the network, and only the preview method returns it.
     */
    private final ItemStack result;

    public MimicDeconstructionRecipe(ResourceLocation id, ItemStack result) {
        this.id = id;
        this.result = result;
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        boolean hasMimic = false;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                // Any non-mimic item fails the match at once, so the mimic must sit alone in the
                // grid.
                if (!(stack.m_41720_() instanceof PrototypeMimicItem)) return false;
                // A second mimic also fails, so two mimics cannot be reverted in one craft.
                if (hasMimic) return false; // More than one mimic
                hasMimic = true;
            }
        }
        // An empty grid returns false.
        return hasMimic;
    }

    @Override
    public @NotNull ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        // Every craft returns a new one-item prototype stack, built without reading the container
        // or the stored result.
        return new ItemStack(ModItems.PROTOTYPE.get());
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Any grid with at least one cell fits, including a 1x1 grid.
        return width * height >= 1;
    }

    @Override
    public @NotNull ItemStack m_8043_(RegistryAccess access) {
        // This returns the shared stack itself, not a copy.
        return result;
    }

    @Override
    public @NotNull ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public @NotNull RecipeSerializer<?> m_7707_() {
        return Serializer.INSTANCE;
    }

    @Override
    public @NotNull RecipeType<?> m_6671_() {
        // Registering under the vanilla crafting type lets crafting grids look this recipe up.
        return RecipeType.f_44107_;
    }

    @Override
    public @NotNull CraftingBookCategory m_245232_() {
        return CraftingBookCategory.EQUIPMENT; // Use standard equipment category
    }

    public static class Serializer implements RecipeSerializer<MimicDeconstructionRecipe> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public MimicDeconstructionRecipe m_6729_(ResourceLocation id, JsonObject json) {
            // A "result" object is required; without one, loading fails.
            JsonObject resultObj = GsonHelper.m_13930_(json, "result");
            ItemStack result = ShapedRecipe.m_151274_(resultObj);
            return new MimicDeconstructionRecipe(id, result);
        }
        
        @Override
        public MimicDeconstructionRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            ItemStack result = buf.m_130267_();
            return new MimicDeconstructionRecipe(id, result);
        }
        
        @Override
        public void m_6178_(FriendlyByteBuf buf, MimicDeconstructionRecipe recipe) {
            // Only the result travels over the network, so this write must match the single read
            // in the network reader above.
            buf.m_130055_(recipe.result);
        }
    }

    
}
