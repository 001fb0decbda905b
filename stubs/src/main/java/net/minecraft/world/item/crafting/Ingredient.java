// Stand-in for Minecraft's Ingredient: only the members evdelio calls.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

// Matches any stack of one of its items; only item entries are supported, not tags.
public class Ingredient implements Predicate<ItemStack> {
    private final List<ItemStack> items;

    private Ingredient(List<ItemStack> items) {
        this.items = items;
    }

    public static Ingredient m_43927_(ItemStack... stacks) {
        List<ItemStack> list = new ArrayList<>();
        for (ItemStack stack : stacks) {
            if (!stack.m_41619_()) list.add(stack.m_41777_());
        }
        return new Ingredient(list);
    }

    public static Ingredient m_43917_(@Nullable JsonElement json) {
        if (json == null || json.isJsonNull()) throw new JsonSyntaxException("Item cannot be null");
        List<ItemStack> list = new ArrayList<>();
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                list.add(itemFromJson(element));
            }
        } else {
            list.add(itemFromJson(json));
        }
        return new Ingredient(list);
    }

    private static ItemStack itemFromJson(JsonElement element) {
        if (!element.isJsonObject()) throw new JsonSyntaxException("Expected item to be object");
        JsonObject object = element.getAsJsonObject();
        // A tag entry throws here, where Minecraft's Ingredient accepts it and matches every item
        // of the tag.
        if (object.has("tag")) throw new JsonSyntaxException("Tag ingredients are not supported here");
        ItemStack stack = ShapedRecipe.m_151274_(object);
        return stack.m_255036_(1);
    }

    public static Ingredient m_43940_(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        List<ItemStack> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(buf.m_130267_());
        }
        return new Ingredient(list);
    }

    public void m_43923_(FriendlyByteBuf buf) {
        buf.m_130130_(items.size());
        for (ItemStack stack : items) {
            buf.m_130055_(stack);
        }
    }

    /** getItems */
    public ItemStack[] m_43908_() {
        return items.toArray(new ItemStack[0]);
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        // An ingredient with no items matches nothing here, while Minecraft's matches an empty
        // stack.
        for (ItemStack item : items) {
            if (stack.m_150930_(item.m_41720_())) return true;
        }
        return false;
    }
}
