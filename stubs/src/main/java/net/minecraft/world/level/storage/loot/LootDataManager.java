// Stand-in for Minecraft's LootDataManager: the server's loot tables, read from data/<namespace>/loot_tables/.
package net.minecraft.world.level.storage.loot;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class LootDataManager extends SimpleJsonResourceReloadListener {
    private Map<ResourceLocation, JsonObject> tables = Map.of();

    public LootDataManager() {
        super(new Gson(), "loot_tables");
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        Map<ResourceLocation, JsonObject> read = new HashMap<>();
        files.forEach((id, json) -> read.put(id, json.getAsJsonObject()));
        tables = read;
    }

    // The items a table gives. The stand-in reads plain tables only: per pool a constant number of rolls, each
    // roll one of the pool's item entries by weight, one item each; conditions and functions are not read.
    public List<ItemStack> getRandomItems(ResourceLocation table, RandomSource random) {
        List<ItemStack> drops = new ArrayList<>();
        JsonObject json = tables.get(table);
        if (json == null || !json.has("pools")) {
            return drops;
        }
        for (JsonElement poolJson : json.getAsJsonArray("pools")) {
            JsonObject pool = poolJson.getAsJsonObject();
            List<JsonObject> entries = new ArrayList<>();
            int totalWeight = 0;
            for (JsonElement entry : pool.getAsJsonArray("entries")) {
                // Entries of any other type, such as minecraft:empty, are left out of the draw
                // along with their weight. In Minecraft an empty entry keeps its weight, and a
                // roll that lands on it gives nothing, so item chances differ here.
                if (entry.getAsJsonObject().get("type").getAsString().equals("minecraft:item")) {
                    entries.add(entry.getAsJsonObject());
                    totalWeight += weight(entry.getAsJsonObject());
                }
            }
            // bonus_rolls is not read here, unlike Minecraft, which adds bonus rolls scaled by
            // luck.
            for (int roll = 0; roll < pool.get("rolls").getAsInt() && totalWeight > 0; roll++) {
                int pick = random.m_188503_(totalWeight);
                for (JsonObject entry : entries) {
                    pick -= weight(entry);
                    if (pick < 0) {
                        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.get("name").getAsString()));
                        if (item != null) {
                            drops.add(new ItemStack(item));
                        }
                        break;
                    }
                }
            }
        }
        return drops;
    }

    private static int weight(JsonObject entry) {
        return entry.has("weight") ? entry.get("weight").getAsInt() : 1;
    }
}
