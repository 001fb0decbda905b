// Stand-in for Goety's ModAttributes: only the members evdelio calls.
package com.Polarice3.Goety.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(new ResourceLocation("minecraft", "attribute"), "goety");

    public static final RegistryObject<Attribute> COOLDOWN_DISCOUNT = register("cooldown_discount");
    public static final RegistryObject<Attribute> SOUL_DISCOUNT = register("soul_discount");
    public static final RegistryObject<Attribute> ABYSS_DISCOUNT = register("abyss_discount");
    public static final RegistryObject<Attribute> FROST_DISCOUNT = register("frost_discount");
    public static final RegistryObject<Attribute> GEOMANCY_DISCOUNT = register("geomancy_discount");
    public static final RegistryObject<Attribute> NECROMANCY_DISCOUNT = register("necromancy_discount");
    public static final RegistryObject<Attribute> NETHER_DISCOUNT = register("nether_discount");
    public static final RegistryObject<Attribute> STORM_DISCOUNT = register("storm_discount");
    public static final RegistryObject<Attribute> VOID_DISCOUNT = register("void_discount");
    public static final RegistryObject<Attribute> WILD_DISCOUNT = register("wild_discount");
    public static final RegistryObject<Attribute> WIND_DISCOUNT = register("wind_discount");

    // Discounts default to 0 and are raised by modifiers.
    private static RegistryObject<Attribute> register(String name) {
        return ATTRIBUTES.register(name, () -> new Attribute("attribute.name.goety." + name, 0.0D, 0.0D, 1.0D));
    }

    // Multiplier on spell cooldowns: one less the cooldown discount.
    public static double getCooldownDiscount(LivingEntity living) {
        return Math.max(0.0D, 1.0D - attributeValue(living, COOLDOWN_DISCOUNT.get()));
    }

    public static double attributeValue(LivingEntity living, Attribute attribute) {
        AttributeInstance instance = living.m_21051_(attribute);
        return instance == null ? 0.0D : instance.m_22135_();
    }
}
