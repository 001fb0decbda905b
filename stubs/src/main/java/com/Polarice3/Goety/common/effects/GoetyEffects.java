// Stand-in for Goety's GoetyEffects: only the members evdelio calls.
package com.Polarice3.Goety.common.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GoetyEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "goety");

    public static final RegistryObject<MobEffect> FIERY_AURA = register("fiery_aura", 0xE25822);
    public static final RegistryObject<MobEffect> REPULSIVE = register("repulsive", 0x7F00FF);
    public static final RegistryObject<MobEffect> FROSTY_AURA = register("frosty_aura", 0x9AD9EA);
    public static final RegistryObject<MobEffect> GRAVITY_PULSE = register("gravity_pulse", 0x3F3F74);

    private static RegistryObject<MobEffect> register(String name, int color) {
        return EFFECTS.register(name, () -> new MobEffect(MobEffectCategory.BENEFICIAL, color) {
        });
    }
}
