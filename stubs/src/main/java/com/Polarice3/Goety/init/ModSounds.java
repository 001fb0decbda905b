// Stand-in for Goety's ModSounds: only the members evdelio calls.
package com.Polarice3.Goety.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(new ResourceLocation("minecraft", "sound_event"), "goety");

    public static final RegistryObject<SoundEvent> SHIELD_DEBRIS_IMPACT = register("shield_debris_impact");
    public static final RegistryObject<SoundEvent> SHIELD_UP = register("shield_up");
    public static final RegistryObject<SoundEvent> SOUL_EAT = register("soul_eat");
    public static final RegistryObject<SoundEvent> WILDFIRE_SHIELD_BREAK = register("wildfire_shield_break");

    private static RegistryObject<SoundEvent> register(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("goety", name)));
    }
}
