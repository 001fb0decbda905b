/*
 * Registers one particle type, evdelio:scaled_god_ray, through a deferred register that must be
 * attached to the mod event bus.
 */
package com.evdelio.addon.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticleTypes {
    /**
     * The wildcard lets this register hold any ParticleType subtype.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "evdelio");

    /**
     * 缩放版上帝之光粒子
     * longDistance 设为 true。
     */
    public static final RegistryObject<SimpleParticleType> SCALED_GOD_RAY =
            PARTICLE_TYPES.register("scaled_god_ray", () -> new SimpleParticleType(true));
}
