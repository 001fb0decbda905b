// Stand-in for Minecraft's ClientLevel: the level as the client sees it.
package net.minecraft.client.multiplayer;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, Holder<Biome> biome) {
        super(dimension, true, registryAccess, biome);
    }

    // Ticks one entity that rides nothing (the entity's tick counts its own age).
    public void m_104639_(Entity entity) {
        entity.m_8119_();
    }
}
