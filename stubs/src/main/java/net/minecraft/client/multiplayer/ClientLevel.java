// Stand-in for Minecraft's ClientLevel: the level as the client sees it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class ClientLevel extends Level {
    // The recipes the server sends a joining player; in single player the integrated server's own.
    public RecipeManager recipeManager = new RecipeManager();

    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, Holder<Biome> biome) {
        super(dimension, true, registryAccess, biome);
    }

    // addParticle: the client's particle engine makes it.
    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        ParticleEngine engine = Minecraft.m_91087_().f_91061_;
        if (engine != null) {
            engine.m_107342_(this);
            engine.m_107370_(particle, x, y, z, dx, dy, dz);
        }
    }

    // getRecipeManager
    public RecipeManager m_7465_() {
        return recipeManager;
    }

    // Ticks one entity that rides nothing (the entity's tick counts its own age).
    public void m_104639_(Entity entity) {
        entity.m_8119_();
    }

    // setGameTime: the time the server sends
    public void m_104637_(long time) {
        gameTime = time;
    }

    // tickEntities: each entity, the local player too, then the client's block entities
    public void m_104804_() {
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.m_213877_()) {
                m_104639_(e);
            }
        }
        entities.removeIf(Entity::m_213877_);
        m_46463_();
    }
}
