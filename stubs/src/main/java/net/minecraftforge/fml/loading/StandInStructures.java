// The stand-in host's structures: the worldgen/structure registry and its tags, read from the data folders as the
// server loads them, and Minecraft's /place structure, which records one in the player's level.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

public final class StandInStructures {
    private static final String FOLDER = "worldgen/structure";

    private StandInStructures() {
    }

    /** Registers each data/<ns>/worldgen/structure/<id>.json (its "biomes" list) once, then binds the structure tags. */
    static void load(ResourceManager data) {
        ForgeRegistry<Structure> registry = RegistryManager.get(Registries.f_256944_);
        data.m_214159_(FOLDER, id -> id.m_135815_().endsWith(".json")).forEach((file, resource) -> {
            String path = file.m_135815_();
            ResourceLocation id = new ResourceLocation(file.m_135827_(), path.substring(FOLDER.length() + 1, path.length() - 5));
            if (registry.containsKey(id)) {
                return;
            }
            try (Reader reader = resource.m_215508_()) {
                JsonElement json = new Gson().fromJson(reader, JsonElement.class);
                List<Holder<Biome>> biomes = new ArrayList<>();
                // Only a JSON array of plain biome ids is read, each becoming a holder around a
                // fresh Biome with no tags; vanilla's codec also takes a single "#"-prefixed biome
                // tag name in this field.
                json.getAsJsonObject().getAsJsonArray("biomes").forEach(b -> biomes.add(new Holder.Reference<>(
                        ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(b.getAsString())), new Biome(), Set.of())));
                registry.register(id, new Structure(HolderSet.m_205800_(biomes)));
            } catch (IOException e) {
                throw new IllegalStateException("Bad structure file " + file, e);
            }
        });
        StandInGame.readTags(data, "tags/" + FOLDER).forEach((tagId, members) ->
                registry.bindTag(TagKey.m_203882_(Registries.f_256944_, tagId), members));
    }

    /** /place structure: records the structure in the level, a 17-block-wide box standing on the position. */
    public static BoundingBox place(ServerLevel level, String id, BlockPos pos) {
        Structure structure = RegistryManager.<Structure>get(Registries.f_256944_).getValue(new ResourceLocation(id));
        if (structure == null) {
            throw new IllegalArgumentException("Unknown structure " + id);
        }
        // The box is always the same here: 17 blocks across x and z centred on the position and 9
        // tall from its y. Vanilla /place structure instead takes its extent from the pieces it
        // generates.
        BoundingBox box = new BoundingBox(pos.m_123341_() - 8, pos.m_123342_(), pos.m_123343_() - 8,
                pos.m_123341_() + 8, pos.m_123342_() + 8, pos.m_123343_() + 8);
        level.m_215010_().place(structure, box);
        return box;
    }

    // `/place structure <id> <x> <y> <z>`
    static List<String> place(StandInGame game, String[] a) {
        BoundingBox box = place(game.level(), a[0], new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])));
        return List.of("  placed " + a[0] + " from " + box.m_162395_() + " " + box.m_162396_() + " " + box.m_162398_()
                + " to " + box.m_162399_() + " " + box.m_162400_() + " " + box.m_162401_());
    }
}
