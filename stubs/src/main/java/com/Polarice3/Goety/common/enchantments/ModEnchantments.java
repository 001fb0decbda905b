// Stand-in for Goety's ModEnchantments: only the members evdelio calls.
package com.Polarice3.Goety.common.enchantments;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModEnchantments {
    public static final DeferredRegister<Enchantment> ENCHANTMENTS =
            DeferredRegister.create(new ResourceLocation("minecraft", "enchantment"), "goety");

    public static final RegistryObject<Enchantment> POTENCY = ENCHANTMENTS.register("potency", ModEnchantments::focusEnchantment);
    public static final RegistryObject<Enchantment> DURATION = ENCHANTMENTS.register("duration", ModEnchantments::focusEnchantment);
    public static final RegistryObject<Enchantment> RANGE = ENCHANTMENTS.register("range", ModEnchantments::focusEnchantment);

    private static Enchantment focusEnchantment() {
        return new Enchantment();
    }
}
