// Stand-in for Forge's ForgeRegistry: a real map from ResourceLocation to value, both ways.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class ForgeRegistry<V> implements IForgeRegistry<V>, Registry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> names = new IdentityHashMap<>();
    private final Map<TagKey<V>, List<ResourceLocation>> tags = new LinkedHashMap<>();

    ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    /**
     * Only the name is checked. The same object under a second name is accepted, and getKey then
     * gives the later name, whereas Forge's registry throws when one object is registered twice.
     */
    @Override
    public synchronized void register(ResourceLocation name, V value) {
        if (values.containsKey(name)) {
            throw new IllegalStateException("Duplicate registration " + name + " in " + key.m_135782_());
        }
        values.put(name, value);
        names.put(value, name);
    }

    @Override
    public boolean containsKey(ResourceLocation name) {
        return values.containsKey(name);
    }

    @Override
    public V getValue(ResourceLocation name) {
        return values.get(name);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return names.get(value);
    }

    @Override
    public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        Set<Map.Entry<ResourceKey<V>, V>> entries = new LinkedHashSet<>();
        values.forEach((name, value) -> entries.add(Map.entry(ResourceKey.m_135785_(key, name), value)));
        return entries;
    }

    @Override
    public ResourceLocation m_7981_(V value) {
        return getKey(value);
    }

    @Override
    public V m_7745_(ResourceLocation name) {
        return getValue(name);
    }

    @Override
    public Stream<V> m_123024_() {
        return values.values().stream();
    }

    @Override
    public Optional<HolderSet.Named<V>> m_203431_(TagKey<V> tag) {
        List<ResourceLocation> members = tags.get(tag);
        if (members == null) {
            return Optional.empty();
        }
        List<Holder<V>> holders = members.stream().filter(values::containsKey).map(this::holder).toList();
        return Optional.of(new HolderSet.Named<>(tag, holders));
    }

    /** Host only: binds a tag, as loaded from data/<namespace>/tags/<registry>/, to its members. */
    public synchronized void bindTag(TagKey<V> tag, List<ResourceLocation> members) {
        tags.put(tag, List.copyOf(members));
    }

    /**
     * A new Holder.Reference is built on every call, so holders for one entry are not the same
     * object, unlike vanilla registries, which keep one reference per entry.
     */
    private Holder<V> holder(ResourceLocation name) {
        Set<TagKey<V>> memberOf = new LinkedHashSet<>();
        tags.forEach((tag, members) -> {
            if (members.contains(name)) {
                memberOf.add(tag);
            }
        });
        return new Holder.Reference<>(ResourceKey.m_135785_(key, name), values.get(name), memberOf);
    }
}
