// Stand-in for Goety's ModBlocks: the Goety blocks evdelio's jobs are played with.
package com.Polarice3.Goety.common.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "goety");

    public static final RegistryObject<Block> OMINOUS_PYRE = BLOCKS.register("ominous_pyre", OminousPyreBlock::new);
    public static final RegistryObject<Block> DARK_ALTAR = BLOCKS.register("dark_altar", DarkAltarBlock::new);
    public static final RegistryObject<Block> PEDESTAL = BLOCKS.register("pedestal", PedestalBlock::new);
    public static final RegistryObject<Block> CURSED_INFUSER = BLOCKS.register("cursed_infuser", CursedInfuserBlock::new);
}
