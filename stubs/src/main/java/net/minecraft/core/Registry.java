// Stand-in for Minecraft's Registry: the members evdelio calls, over the host's registry maps.
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> {
    /** getKey */
    ResourceLocation m_7981_(T value);

    /** get */
    T m_7745_(ResourceLocation id);

    /** getOptional */
    default Optional<T> m_6612_(ResourceLocation id) {
        return Optional.ofNullable(m_7745_(id));
    }

    /** stream */
    Stream<T> m_123024_();

    /** getTag: the tag's members, when the tag exists */
    Optional<HolderSet.Named<T>> m_203431_(TagKey<T> tag);
}
