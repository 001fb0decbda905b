// Stand-in for Minecraft's Structure: only the members evdelio calls.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;

public class Structure {
    private final HolderSet<Biome> biomes;

    public Structure(HolderSet<Biome> biomes) {
        this.biomes = biomes;
    }

    // biomes
    public HolderSet<Biome> m_226559_() {
        return biomes;
    }
}
