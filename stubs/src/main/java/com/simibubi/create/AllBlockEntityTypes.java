// Stand-in for Create's AllBlockEntityTypes: the block entity types of the stood-in Create blocks.
package com.simibubi.create;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlockEntity;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import com.simibubi.create.content.logistics.packagerLink.PackagerLinkBlockEntity;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AllBlockEntityTypes {
    /**
     * Registers through a plain Forge DeferredRegister, unlike Create, which registers its block
     * entity types through its Registrate.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, Create.ID);

    public static final RegistryObject<BlockEntityType<StockTickerBlockEntity>> STOCK_TICKER = BLOCK_ENTITY_TYPES.register(
            "stock_ticker", () -> BlockEntityType.Builder.<StockTickerBlockEntity>m_155273_(
                    (pos, state) -> new StockTickerBlockEntity(AllBlockEntityTypes.STOCK_TICKER.get(), pos, state),
                    AllBlocks.STOCK_TICKER.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<PackagerBlockEntity>> PACKAGER = BLOCK_ENTITY_TYPES.register(
            "packager", () -> BlockEntityType.Builder.<PackagerBlockEntity>m_155273_(
                    (pos, state) -> new PackagerBlockEntity(AllBlockEntityTypes.PACKAGER.get(), pos, state),
                    AllBlocks.PACKAGER.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<PackagerLinkBlockEntity>> PACKAGER_LINK = BLOCK_ENTITY_TYPES.register(
            "packager_link", () -> BlockEntityType.Builder.<PackagerLinkBlockEntity>m_155273_(
                    (pos, state) -> new PackagerLinkBlockEntity(AllBlockEntityTypes.PACKAGER_LINK.get(), pos, state),
                    AllBlocks.PACKAGER_LINK.get()).m_58966_(null));
    /**
     * Only the shaft is a valid block for this type here, while Create also lists its cogwheel and
     * large cogwheel.
     */
    public static final RegistryObject<BlockEntityType<KineticBlockEntity>> BRACKETED_KINETIC = BLOCK_ENTITY_TYPES.register(
            "simple_kinetic", () -> BlockEntityType.Builder.<KineticBlockEntity>m_155273_(
                    (pos, state) -> new KineticBlockEntity(AllBlockEntityTypes.BRACKETED_KINETIC.get(), pos, state),
                    AllBlocks.SHAFT.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<CreativeMotorBlockEntity>> MOTOR = BLOCK_ENTITY_TYPES.register(
            "motor", () -> BlockEntityType.Builder.<CreativeMotorBlockEntity>m_155273_(
                    (pos, state) -> new CreativeMotorBlockEntity(AllBlockEntityTypes.MOTOR.get(), pos, state),
                    AllBlocks.CREATIVE_MOTOR.get()).m_58966_(null));
}
