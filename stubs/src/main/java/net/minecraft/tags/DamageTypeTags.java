// Stand-in for Minecraft's DamageTypeTags: the vanilla damage type tags evdelio checks.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    private static final ResourceKey<Registry<DamageType>> DAMAGE_TYPE = ResourceKey.m_135788_(new ResourceLocation("damage_type"));

    /** BYPASSES_RESISTANCE */
    public static final TagKey<DamageType> f_268437_ = TagKey.m_203882_(DAMAGE_TYPE, new ResourceLocation("bypasses_resistance"));
    /** BYPASSES_INVULNERABILITY */
    public static final TagKey<DamageType> f_268738_ = TagKey.m_203882_(DAMAGE_TYPE, new ResourceLocation("bypasses_invulnerability"));
    /** IS_FIRE */
    public static final TagKey<DamageType> f_268745_ = TagKey.m_203882_(DAMAGE_TYPE, new ResourceLocation("is_fire"));
}
