// Stand-in for Create's AllBlocks: the blocks evdelio names, and the ones a player builds its networks with.
package com.simibubi.create;

import com.simibubi.create.content.kinetics.motor.CreativeMotorBlock;
import com.simibubi.create.content.kinetics.simpleRelays.ShaftBlock;
import com.simibubi.create.content.logistics.packager.PackagerBlock;
import com.simibubi.create.content.logistics.packagerLink.LogisticallyLinkedBlockItem;
import com.simibubi.create.content.logistics.packagerLink.PackagerLinkBlock;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlock;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AllBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, Create.ID);
    // Each block's item, as Create's registrate makes one.
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, Create.ID);

    public static final RegistryObject<Block> STOCK_TICKER = linked("stock_ticker", () -> new StockTickerBlock(props()));
    public static final RegistryObject<Block> PACKAGER = block("packager", () -> new PackagerBlock(props()));
    public static final RegistryObject<Block> PACKAGER_LINK = linked("stock_link", () -> new PackagerLinkBlock(props()));
    /**
     * The press and saw are plain blocks here with no block entity, unlike Create, where both are
     * kinetic blocks.
     */
    public static final RegistryObject<Block> MECHANICAL_PRESS = block("mechanical_press", () -> new Block(props()));
    public static final RegistryObject<Block> MECHANICAL_SAW = block("mechanical_saw", () -> new Block(props()));
    public static final RegistryObject<Block> ANDESITE_CASING = block("andesite_casing", () -> new Block(props()));
    public static final RegistryObject<Block> SHAFT = block("shaft", () -> new ShaftBlock(props()));
    public static final RegistryObject<Block> CREATIVE_MOTOR = block("creative_motor", () -> new CreativeMotorBlock(props()));

    private static BlockBehaviour.Properties props() {
        return BlockBehaviour.Properties.m_284310_().m_60978_(1.5F);
    }

    private static RegistryObject<Block> block(String name, Supplier<Block> block) {
        RegistryObject<Block> entry = BLOCKS.register(name, block);
        ITEMS.register(name, () -> new BlockItem(entry.get(), new Item.Properties()));
        return entry;
    }

    // A block of a logistics network; its item is tuned to a network by using it on a block of that network.
    private static RegistryObject<Block> linked(String name, Supplier<Block> block) {
        RegistryObject<Block> entry = BLOCKS.register(name, block);
        ITEMS.register(name, () -> new LogisticallyLinkedBlockItem(entry.get(), new Item.Properties()));
        return entry;
    }
}
