/*
 * Adds one ritual factory, evdelio:upgrade, to Goety's custom registry. That registry is addressed
 * by its goety:ritual_factory key because ForgeRegistries has no constant for it.
 */
package com.evdelio.addon.init;

import com.Polarice3.Goety.common.ritual.ModRitualFactory;
import com.evdelio.addon.common.ritual.UpgradeRitual;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModRituals {
    public static final ResourceLocation RITUAL_FACTORY_REGISTRY = new ResourceLocation("goety", "ritual_factory");
    public static final DeferredRegister<ModRitualFactory> RITUALS = DeferredRegister.create(RITUAL_FACTORY_REGISTRY, "evdelio");
    /**
     * The factory receives the UpgradeRitual constructor reference, not a built ritual.
     */
    public static final RegistryObject<ModRitualFactory> UPGRADE = RITUALS.register("upgrade", () -> new ModRitualFactory(UpgradeRitual::new));
}
