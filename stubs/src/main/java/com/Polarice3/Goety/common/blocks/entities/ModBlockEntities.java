// Stand-in for Goety's ModBlockEntities: the block entity types of the Goety blocks stood in.
package com.Polarice3.Goety.common.blocks.entities;

import com.Polarice3.Goety.common.blocks.ModBlocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "goety");

    public static final RegistryObject<BlockEntityType<OminousPyreBlockEntity>> OMINOUS_PYRE = BLOCK_ENTITY.register("ominous_pyre",
            () -> BlockEntityType.Builder.<OminousPyreBlockEntity>m_155273_((pos, state) -> new OminousPyreBlockEntity(ModBlockEntities.OMINOUS_PYRE.get(), pos, state),
                    ModBlocks.OMINOUS_PYRE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<DarkAltarBlockEntity>> DARK_ALTAR = BLOCK_ENTITY.register("dark_altar",
            () -> BlockEntityType.Builder.<DarkAltarBlockEntity>m_155273_((pos, state) -> new DarkAltarBlockEntity(ModBlockEntities.DARK_ALTAR.get(), pos, state),
                    ModBlocks.DARK_ALTAR.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<PedestalBlockEntity>> PEDESTAL = BLOCK_ENTITY.register("pedestal",
            () -> BlockEntityType.Builder.<PedestalBlockEntity>m_155273_(PedestalBlockEntity::new, ModBlocks.PEDESTAL.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<CursedInfuserBlockEntity>> CURSED_INFUSER = BLOCK_ENTITY.register("cursed_infuser",
            () -> BlockEntityType.Builder.<CursedInfuserBlockEntity>m_155273_(CursedInfuserBlockEntity::new, ModBlocks.CURSED_INFUSER.get()).m_58966_(null));
}
