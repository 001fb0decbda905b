/*
 * Declares one entity-type tag key, evdelio:requires_training_structure. The key only names the
 * tag; its members come from data-pack tag files.
 */
package com.evdelio.addon.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public class ModTags {
    /*** Tag: 强制需要训练管的实体 */
    public static final TagKey<EntityType<?>> REQUIRES_TRAINING_STRUCTURE =
            TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("evdelio", "requires_training_structure"));
}
