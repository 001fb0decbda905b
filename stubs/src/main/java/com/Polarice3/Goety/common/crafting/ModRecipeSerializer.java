// Stand-in for Goety's ModRecipeSerializer: Goety's recipe serializers (the ritual one).
package com.Polarice3.Goety.common.crafting;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModRecipeSerializer {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "goety");

    public static final RegistryObject<RecipeSerializer<RitualRecipe>> RITUAL =
            RECIPE_SERIALIZERS.register("ritual", () -> RitualRecipe.Serializer.INSTANCE);
}
