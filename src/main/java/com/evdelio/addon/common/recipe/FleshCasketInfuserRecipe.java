/*
 * Builds the cursed-infuser output for a flesh casket. The template result is copied, then the
 * input's NBT tag and stored item contents are carried onto the copy, and
 * FleshCasketItem.cycleTriggerType advances its trigger type. The FLESH_CASKET_INFUSER serializer
 * creates these recipes. The plain getters expose the parent's fields so that serializer can write
 * them to the network.
 */
package com.evdelio.addon.common.recipe;

import com.Polarice3.Goety.common.crafting.CursedInfuserRecipes;
import com.evdelio.addon.common.item.curio.FleshCasketItem;
import com.evdelio.addon.init.ModRecipeSerializers;

import java.util.Optional;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public class FleshCasketInfuserRecipe extends CursedInfuserRecipes {

    public FleshCasketInfuserRecipe(ResourceLocation pId, String pGroup, Ingredient pIngredient, ItemStack pResult, float pExperience, int pCookingTime, boolean grim) {
        super(pId, pGroup, pIngredient, pResult, pExperience, pCookingTime, grim);
    }

    @Override
    public ItemStack m_5874_(Container pInv, RegistryAccess pAccess) {
        ItemStack input = pInv.m_8020_(0);
        // Work on a copy so that one craft never changes the template stack the recipe shares
        // across uses.
        ItemStack result = this.result.m_41777_();

        CompoundTag tag;
        // An untagged input gives an empty tag, so the result's own tag is always replaced and
        // never kept from the template.
        if (input.m_41782_()) {
            tag = input.m_41783_().m_6426_();
        } else {
            tag = new CompoundTag();
        }
        result.m_41751_(tag);

        // Carry the stored contents of the input casket over to the result
        Optional<IItemHandler> inputCap = input.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
        Optional<IItemHandler> resultCap = result.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
        if (inputCap.isPresent() && resultCap.isPresent()) {
            // Contents are copied only when both handlers are ItemStackHandler instances;
            // otherwise the result keeps whatever the copied tag alone gives it.
            if (inputCap.get() instanceof ItemStackHandler ih && resultCap.get() instanceof ItemStackHandler rh) {
                // The loop stops at the smaller slot count: 9 input slots into a 6-slot result
                // copies slots 0 to 5, and the last three are dropped.
                for (int i = 0; i < Math.min(ih.getSlots(), rh.getSlots()); i++) {
                    rh.setStackInSlot(i, ih.getStackInSlot(i).m_41777_());
                }
            }
        }

        // Cycling runs after the tag copy, so it advances the input's trigger type rather than the
        // template's.
        FleshCasketItem.cycleTriggerType(result);

        return result;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess pAccess) {
        // The preview applies the same cycle to a fresh template copy, so it shows the cycled
        // template and not a result built from a real input.
        ItemStack itemStack = this.result.m_41777_();
        FleshCasketItem.cycleTriggerType(itemStack);
        return itemStack;
    }

    @Override
    public String m_6076_() {
        return group;
    }

    /**
     * These getters give the serializer access to the fields it must write when sending the
     * recipe.
     */
    public Ingredient getIngredient() {
        return ingredient;
    }
    public ItemStack getResult() {
        return result;
    }
    public int getCookingTime() {
        return cookingTime;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipeSerializers.FLESH_CASKET_INFUSER.get();
    }
}
