// Stand-in for Goety's RitualRecipe: only the members evdelio calls.
package com.Polarice3.Goety.common.crafting;

import com.Polarice3.Goety.common.ritual.ModRitualFactory;
import com.Polarice3.Goety.common.ritual.Ritual;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryManager;

// A ritual: its type (the structure it needs), the ritual that carries it out, its result and soul cost;
// the activation item put on the altar, the ingredients taken from pedestals and the duration in seconds.
public class RitualRecipe implements Recipe<Container> {
    public static final RecipeType<RitualRecipe> TYPE = new RecipeType<>() {
        @Override
        public String toString() {
            return "goety:ritual";
        }
    };
    private final ResourceLocation id;
    private final String craftType;
    private final ModRitualFactory ritualFactory;
    private final ItemStack result;
    private final int soulCost;
    private final Ingredient activationItem;
    private final List<Ingredient> ingredients;
    private final int duration;

    public RitualRecipe(ResourceLocation id, String craftType, ModRitualFactory ritualFactory, ItemStack result, int soulCost,
                        Ingredient activationItem, List<Ingredient> ingredients, int duration) {
        this.id = id;
        this.craftType = craftType;
        this.ritualFactory = ritualFactory;
        this.result = result;
        this.soulCost = soulCost;
        this.activationItem = activationItem;
        this.ingredients = ingredients;
        this.duration = duration;
    }

    public Ingredient getActivationItem() {
        return this.activationItem;
    }

    public List<Ingredient> getIngredients() {
        return this.ingredients;
    }

    public int getDuration() {
        return this.duration;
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

    @Override
    public boolean m_5818_(Container container, Level level) {
        return false;
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        return this.result.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return false;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return Serializer.INSTANCE;
    }

    @Override
    public RecipeType<?> m_6671_() {
        return TYPE;
    }

    // Reads {"ritual_type": factory id, "craftType": ..., "result": {...}, "soulCost": n}, as Goety's ritual recipes do.
    public static class Serializer implements RecipeSerializer<RitualRecipe> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public RitualRecipe m_6729_(ResourceLocation id, JsonObject json) {
            ResourceLocation type = new ResourceLocation(GsonHelper.m_13906_(json, "ritual_type"));
            ModRitualFactory factory = RegistryManager.<ModRitualFactory>get(new ResourceLocation("goety", "ritual_factory")).getValue(type);
            if (factory == null) {
                throw new JsonSyntaxException("Unknown ritual type " + type);
            }
            List<Ingredient> ingredients = new ArrayList<>();
            GsonHelper.m_13933_(json, "ingredients").forEach(e -> ingredients.add(Ingredient.m_43917_(e)));
            return new RitualRecipe(id, GsonHelper.m_13906_(json, "craftType"), factory,
                    ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result")), GsonHelper.m_13824_(json, "soulCost", 0),
                    Ingredient.m_43917_(json.get("activation_item")), ingredients, GsonHelper.m_13824_(json, "duration", 0));
        }

        @Override
        public RitualRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            ModRitualFactory factory = RegistryManager.<ModRitualFactory>get(new ResourceLocation("goety", "ritual_factory"))
                    .getValue(buf.m_130281_());
            String craftType = buf.m_130277_();
            ItemStack result = buf.m_130267_();
            int soulCost = buf.m_130242_();
            Ingredient activationItem = Ingredient.m_43940_(buf);
            List<Ingredient> ingredients = new ArrayList<>();
            for (int i = buf.m_130242_(); i > 0; i--) {
                ingredients.add(Ingredient.m_43940_(buf));
            }
            return new RitualRecipe(id, craftType, factory, result, soulCost, activationItem, ingredients, buf.m_130242_());
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, RitualRecipe recipe) {
            buf.m_130085_(RegistryManager.<ModRitualFactory>get(new ResourceLocation("goety", "ritual_factory")).getKey(recipe.ritualFactory));
            buf.m_130070_(recipe.craftType);
            buf.m_130055_(recipe.result);
            buf.m_130130_(recipe.soulCost);
            recipe.activationItem.m_43923_(buf);
            buf.m_130130_(recipe.ingredients.size());
            recipe.ingredients.forEach(i -> i.m_43923_(buf));
            buf.m_130130_(recipe.duration);
        }
    }
}
