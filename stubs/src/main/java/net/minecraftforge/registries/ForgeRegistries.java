// Stand-in for Forge's ForgeRegistries: the registries evdelio names.
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidType;
import net.minecraft.core.Registry;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = RegistryManager.get(new ResourceLocation("block"));
    public static final IForgeRegistry<Fluid> FLUIDS = RegistryManager.get(new ResourceLocation("fluid"));
    public static final IForgeRegistry<Item> ITEMS = RegistryManager.get(new ResourceLocation("item"));
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = RegistryManager.get(new ResourceLocation("mob_effect"));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = RegistryManager.get(new ResourceLocation("entity_type"));
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = RegistryManager.get(new ResourceLocation("block_entity_type"));
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = RegistryManager.get(new ResourceLocation("particle_type"));
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = RegistryManager.get(new ResourceLocation("menu"));
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = RegistryManager.get(new ResourceLocation("recipe_serializer"));

    /**
     * Forge's Keys holds a key for every registry; this stub has only the fluid-type key, and no
     * matching registry field above.
     */
    public static class Keys {
        public static final ResourceKey<Registry<FluidType>> FLUID_TYPES = ResourceKey.m_135788_(new ResourceLocation("forge", "fluid_type"));
    }
}
