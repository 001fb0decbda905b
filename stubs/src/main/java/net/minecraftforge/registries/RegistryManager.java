// Stand-in for Forge's RegistryManager: every registry by name, vanilla, Forge's and other mods' (created when first named).
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryManager {
    /** The order in which Forge fires RegisterEvent first; the rest follow in creation order. */
    private static final List<String> FIRST = List.of("forge:fluid_type", "minecraft:fluid", "minecraft:block",
            "minecraft:block_entity_type", "minecraft:item");

    private static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> get(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(key.m_135782_(),
                k -> new ForgeRegistry<>((ResourceKey<Registry<V>>) key));
    }

    public static <V> ForgeRegistry<V> get(ResourceLocation name) {
        return get(ResourceKey.<V>m_135788_(name));
    }

    /** All registries, in the order RegisterEvent is fired for them. */
    public static synchronized List<ForgeRegistry<?>> inEventOrder() {
        List<ForgeRegistry<?>> ordered = new ArrayList<>();
        for (String name : FIRST) {
            ordered.add(get(new ResourceLocation(name)));
        }
        REGISTRIES.values().stream().filter(r -> !ordered.contains(r)).forEach(ordered::add);
        return ordered;
    }
}
