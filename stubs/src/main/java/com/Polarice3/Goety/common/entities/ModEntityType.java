// Stand-in for Goety's ModEntityType: only the members evdelio calls.
package com.Polarice3.Goety.common.entities;

import com.Polarice3.Goety.common.entities.ally.illager.Neollager;
import com.Polarice3.Goety.common.entities.ally.illager.VindicatorServant;
import com.Polarice3.Goety.common.entities.util.ModFallingBlock;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntityType {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "goety");

    public static final RegistryObject<EntityType<Neollager>> NEOLLAGER = ENTITY_TYPES.register("neollager",
            () -> EntityType.Builder.<Neollager>m_20704_(Neollager::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20712_("neollager"));

    public static final RegistryObject<EntityType<VindicatorServant>> VINDICATOR_SERVANT = ENTITY_TYPES.register("vindicator_servant",
            () -> EntityType.Builder.<VindicatorServant>m_20704_(VindicatorServant::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20712_("vindicator_servant"));

    public static final RegistryObject<EntityType<ModFallingBlock>> FALLING_BLOCK = ENTITY_TYPES.register("fall_block",
            () -> EntityType.Builder.<ModFallingBlock>m_20704_(ModFallingBlock::new, MobCategory.MISC)
                    .m_20699_(0.98F, 0.98F)
                    .m_20712_("fall_block"));
}
