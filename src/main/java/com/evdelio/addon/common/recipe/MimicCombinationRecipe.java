/*
 * A shapeless crafting recipe that turns one PrototypeItem plus one chest-slot item into an item
 * made by PrototypeMimicItem.createFrom from that chest item. Matching scans every slot and
 * rejects any duplicate or other item. Assembly then relies on that check to find the chest item.
 * The result loaded from JSON is only returned as the displayed output and is never what gets
 * crafted. The nested Serializer reads and writes that result.
 */
package com.evdelio.addon.common.recipe;

import com.evdelio.addon.common.item.PrototypeItem;
import com.evdelio.addon.common.item.PrototypeMimicItem;
import com.google.gson.JsonObject;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class MimicCombinationRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    /**
     * This comes from JSON or the network and is used only by the preview method, not by assembly.
     */
    private final ItemStack result;

    public MimicCombinationRecipe(ResourceLocation id, ItemStack result) {
        this.id = id;
        this.result = result;
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        // The flags count one of each kind, so grid positions do not matter.
        boolean hasPrototype = false;
        boolean hasChestplate = false;

        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                if (stack.m_41720_() instanceof PrototypeItem) {
                    if (hasPrototype) return false; // More than one prototype
                    hasPrototype = true;
                } else {
                    // Check if it's a chestplate
                    if (!isChestplate(stack)) return false; // Not a chestplate
                    if (hasChestplate) return false; // More than one chestplate
                    hasChestplate = true;
                }
            }
        }

        // Both are required, so a lone prototype, a lone chest item or an empty grid returns
        // false.
        return hasPrototype && hasChestplate;
    }
    
    private boolean isChestplate(ItemStack stack) {
        // Any item whose equipment slot resolves to CHEST counts, not only armor.
        EquipmentSlot slot = LivingEntity.m_147233_(stack);
        return slot == EquipmentSlot.CHEST;
    }

    @Override
    public @NotNull ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        ItemStack chestplate = ItemStack.f_41583_;

        // After a successful match, the first non-empty, non-prototype stack is the only one, so
        // it is the chest item.
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_() && !(stack.m_41720_() instanceof PrototypeItem)) {
                chestplate = stack;
                break; // Take the first non-prototype item as the chestplate
            }
        }

        // If no such stack exists, for example when assembly is called without a prior match, the
        // result is empty.
        if (chestplate.m_41619_()) return ItemStack.f_41583_;

        // Use our item's static method
        return PrototypeMimicItem.createFrom(chestplate);
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // At least two cells are needed: a 2x2 or 3x3 grid fits, and a 1x1 grid does not.
        return width * height >= 2;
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

    public static class Serializer implements RecipeSerializer<MimicCombinationRecipe> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public MimicCombinationRecipe m_6729_(ResourceLocation id, JsonObject json) {
            // A "result" object is required; without one, loading fails.
            JsonObject resultObj = GsonHelper.m_13930_(json, "result");
            ItemStack result = ShapedRecipe.m_151274_(resultObj);
            return new MimicCombinationRecipe(id, result);
        }
        
        @Override
        public MimicCombinationRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            ItemStack result = buf.m_130267_();
            return new MimicCombinationRecipe(id, result);
        }
        
        @Override
        public void m_6178_(FriendlyByteBuf buf, MimicCombinationRecipe recipe) {
            // Only the result is synced, and the id arrives separately with the packet, so this
            // write must match the single read above.
            buf.m_130055_(recipe.result);
        }
    }

    
}
