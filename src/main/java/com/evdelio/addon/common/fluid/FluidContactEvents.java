/*
 * Keeps a map from Fluid objects to contact callbacks. On each living-entity tick where the
 * level's f_46443_ flag is false, it looks up the fluid at the entity's position and runs that
 * fluid's callback. register fills the map, and onLivingTick reads it through immersedFluid.
 */
package com.evdelio.addon.common.fluid;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Generic living-entity fluid contact effects: each registered fluid
 * gets one callback, applied server-side every tick to entities in it.
 */
@Mod.EventBusSubscriber(modid = "evdelio")
public class FluidContactEvents {

    @FunctionalInterface
    public interface ContactEffect {
        void apply(LivingEntity entity);
    }

    /**
     * Keys compare by identity, so a callback fires only for the exact Fluid instance registered.
     * Still and flowing forms are separate keys, and registering a fluid again replaces its
     * callback.
     */
    private static final Map<Fluid, ContactEffect> CONTACT_EFFECTS = new IdentityHashMap<>();

    public static void register(Fluid fluid, ContactEffect effect) {
        CONTACT_EFFECTS.put(fluid, effect);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;

        ContactEffect effect = CONTACT_EFFECTS.get(immersedFluid(entity));
        if (effect != null) effect.apply(entity);
    }

    /**
     * Fluid at the entity's feet, falling back to the block above them.
     */
    private static Fluid immersedFluid(LivingEntity entity) {
        Level level = entity.m_9236_();
        BlockPos pos = entity.m_20183_();
        Fluid feet = level.m_6425_(pos).m_76152_();
        if (!feet.m_6212_(Fluids.f_76191_)) return feet;
        Fluid eyes = level.m_6425_(pos.m_7494_()).m_76152_();
        // If both checks match Fluids.f_76191_, that object is returned, which finds a callback
        // only if one was registered for it.
        return eyes.m_6212_(Fluids.f_76191_) ? Fluids.f_76191_ : eyes;
    }
}
