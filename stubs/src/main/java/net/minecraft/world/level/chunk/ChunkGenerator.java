// Stand-in for Minecraft's ChunkGenerator: only the members evdelio calls.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.biome.BiomeSource;

public class ChunkGenerator {
    private final BiomeSource biomeSource;

    public ChunkGenerator(BiomeSource biomeSource) {
        this.biomeSource = biomeSource;
    }

    // getBiomeSource
    public BiomeSource m_62218_() {
        return biomeSource;
    }
}
