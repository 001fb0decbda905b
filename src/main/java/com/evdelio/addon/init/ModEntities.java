/*
 * Registers four entity types under the "evdelio" namespace, each built inside a deferred supplier
 * from its constructor reference and a mob category.
 */
package com.evdelio.addon.init;

import com.evdelio.addon.common.entity.CrazedIllagerEntity;
import com.evdelio.addon.common.entity.CrazedIllagerServant;
import com.evdelio.addon.common.entity.CrushingWheelEntity;
import com.evdelio.addon.common.entity.SculkSpikeEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "evdelio");

    /**
     * The spike and the wheel both get an extra m_20717_(1) call that the two illager types lack,
     * so those two keep the builder's default for that setting; the last call receives the same
     * string as the registry id.
     */
    public static final RegistryObject<EntityType<SculkSpikeEntity>> SCULK_SPIKE =
            ENTITIES.register("sculk_spike", () -> EntityType.Builder
                    .<SculkSpikeEntity>m_20704_(SculkSpikeEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f)
                    .m_20702_(8)
                    .m_20717_(1)
                    .m_20712_("sculk_spike"));

    /**
     * Its float pair is 2.0 by 2.0, four times the spike's 0.5 in each direction.
     */
    public static final RegistryObject<EntityType<CrushingWheelEntity>> CRUSHING_WHEEL =
            ENTITIES.register("crushing_wheel", () -> EntityType.Builder
                    .<CrushingWheelEntity>m_20704_(CrushingWheelEntity::new, MobCategory.MISC)
                    .m_20699_(2.0f, 2.0f)
                    .m_20702_(10)
                    .m_20717_(1)
                    .m_20712_("crushing_wheel"));

    /**
     * The illager is MONSTER while its servant below is MISC, although both share the 0.6 by 1.95
     * pair and the value 10.
     */
    public static final RegistryObject<EntityType<CrazedIllagerEntity>> CRAZED_ILLAGER =
            ENTITIES.register("crazed_illager", () -> EntityType.Builder
                    .m_20704_(CrazedIllagerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20702_(10)
                    .m_20712_("crazed_illager"));

    public static final RegistryObject<EntityType<CrazedIllagerServant>> CRAZED_ILLAGER_SERVANT =
            ENTITIES.register("crazed_illager_servant", () -> EntityType.Builder
                    .m_20704_(CrazedIllagerServant::new, MobCategory.MISC)
                    .m_20699_(0.6f, 1.95f)
                    .m_20702_(10)
                    .m_20712_("crazed_illager_servant"));
}
