// Stand-in for Minecraft's BiomeSource: only the members evdelio calls.
package net.minecraft.world.level.biome;

import java.util.Set;
import net.minecraft.core.Holder;

public class BiomeSource {
    private final Set<Holder<Biome>> possibleBiomes;

    public BiomeSource(Set<Holder<Biome>> possibleBiomes) {
        this.possibleBiomes = Set.copyOf(possibleBiomes);
    }

    // possibleBiomes
    public Set<Holder<Biome>> m_207840_() {
        return possibleBiomes;
    }
}
