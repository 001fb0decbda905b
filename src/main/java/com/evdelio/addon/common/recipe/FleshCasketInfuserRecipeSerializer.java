/*
 * Reads FleshCasketInfuserRecipe from data-pack JSON and moves it between server and client over
 * the network. The private constructor leaves INSTANCE as the only instance. The network write and
 * read must handle the fields in the same order: group, ingredient, result, cooking time, grim.
 * Experience is read from neither source and is always passed as 0.
 */
package com.evdelio.addon.common.recipe;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;

public class FleshCasketInfuserRecipeSerializer implements RecipeSerializer<FleshCasketInfuserRecipe> {

    public static final FleshCasketInfuserRecipeSerializer INSTANCE = new FleshCasketInfuserRecipeSerializer();

    private FleshCasketInfuserRecipeSerializer() {}

    @Override
    public FleshCasketInfuserRecipe m_6729_(ResourceLocation pRecipeId, JsonObject pJson) {
        String group = GsonHelper.m_13851_(pJson, "group", "");
        // The ingredient is parsed as an array when the JSON holds one, and as a single object
        // otherwise.
        Ingredient ingredient = Ingredient.m_43917_(GsonHelper.m_13885_(pJson, "ingredient") ? GsonHelper.m_13933_(pJson, "ingredient") : GsonHelper.m_13930_(pJson, "ingredient"));
        boolean grim = false;
        // grim stays false when the key is absent.
        if (pJson.has("grim")) {
            grim = GsonHelper.m_13912_(pJson, "grim");
        }

        JsonObject resultElement;
        ItemStack result;
        // A missing result stops loading. An object form goes through ShapedRecipe's item parser,
        // while a string form is taken as an item id and gives a one-item stack.
        if (!pJson.has("result")) {
            throw new JsonSyntaxException("Missing result, expected to find a string or object");
        } else {
            if (pJson.get("result").isJsonObject()) {
                resultElement = GsonHelper.m_13930_(pJson, "result");
                result = ShapedRecipe.m_151274_(resultElement);
            } else {
                String itemId = GsonHelper.m_13906_(pJson, "result");
                ResourceLocation itemLocation = new ResourceLocation(itemId);
                // An id that names no registered item fails with an IllegalStateException that
                // includes the id.
                result = new ItemStack(BuiltInRegistries.f_257033_.m_6612_(itemLocation).orElseThrow(() ->
                        new IllegalStateException("Item: " + itemId + " does not exist")));
            }
        }

        // The cooking time defaults to 60 when the key is absent.
        int cookingTime = GsonHelper.m_13824_(pJson, "cookingTime", 60);
        
        return new FleshCasketInfuserRecipe(pRecipeId, group, ingredient, result, 0.0f, cookingTime, grim);
    }



    @Override
    public FleshCasketInfuserRecipe m_8005_(ResourceLocation pRecipeId, FriendlyByteBuf pBuffer) {
        // These reads must mirror the write order below exactly, or every later field is read from
        // the wrong bytes.
        String group = pBuffer.m_130136_(Short.MAX_VALUE);
        Ingredient ingredient = Ingredient.m_43940_(pBuffer);
        ItemStack result = pBuffer.m_130267_();
        int cookingTime = pBuffer.m_130242_();
        boolean grim = pBuffer.readBoolean();
        
        return new FleshCasketInfuserRecipe(pRecipeId, group, ingredient, result, 0.0f, cookingTime, grim);
    }

    @Override
    public void m_6178_(FriendlyByteBuf pBuffer, FleshCasketInfuserRecipe pRecipe) {
        pBuffer.m_130070_(pRecipe.m_6076_());
        pRecipe.getIngredient().m_43923_(pBuffer);
        pBuffer.m_130055_(pRecipe.getResult());
        pBuffer.m_130130_(pRecipe.getCookingTime());
        // grim is written last, matching the final read in the network reader above.
        pBuffer.writeBoolean(pRecipe.grim);
    }
}
