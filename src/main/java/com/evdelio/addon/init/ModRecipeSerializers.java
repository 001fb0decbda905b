/*
 * Registers three recipe serializers under the evdelio namespace. Each supplier hands back a
 * singleton INSTANCE owned by its recipe class instead of building a new serializer.
 */
package com.evdelio.addon.init;

import com.evdelio.addon.common.recipe.FleshCasketInfuserRecipeSerializer;
import com.evdelio.addon.common.recipe.MimicCombinationRecipe;
import com.evdelio.addon.common.recipe.MimicDeconstructionRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModRecipeSerializers {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "evdelio");

    /**
     * The registered object is that shared INSTANCE, so identity checks against these holders see
     * the same object the recipe classes use. The flesh casket serializer is a top-level class,
     * while the two mimic serializers are nested in their recipes.
     */
    public static final RegistryObject<RecipeSerializer<?>> MIMIC_COMBINATION = RECIPE_SERIALIZERS.register("mimic_combination", () -> MimicCombinationRecipe.Serializer.INSTANCE);
    public static final RegistryObject<RecipeSerializer<?>> MIMIC_DECONSTRUCTION = RECIPE_SERIALIZERS.register("mimic_deconstruction", () -> MimicDeconstructionRecipe.Serializer.INSTANCE);
    public static final RegistryObject<RecipeSerializer<?>> FLESH_CASKET_INFUSER = RECIPE_SERIALIZERS.register("flesh_casket_infuser", () -> FleshCasketInfuserRecipeSerializer.INSTANCE);
}
