/*
 * Registers the addon's single mob effect, void_mark, through a Forge deferred register in the
 * "evdelio" namespace.
 */
package com.evdelio.addon.init;

import com.evdelio.addon.common.magic.effect.VoidMarkEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "evdelio");

    /**
     * VoidMarkEffect::new runs at registry time, so read the effect through get() only after that.
     */
    public static final RegistryObject<MobEffect> VOID_MARK =
            EFFECTS.register("void_mark", VoidMarkEffect::new);
}
