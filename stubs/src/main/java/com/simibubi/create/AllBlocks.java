// Stand-in for Create's AllBlocks: only the members evdelio calls.
package com.simibubi.create;

import com.google.common.base.Suppliers;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class AllBlocks {
    public static final Supplier<Block> STOCK_TICKER = block();
    public static final Supplier<Block> MECHANICAL_PRESS = block();
    public static final Supplier<Block> MECHANICAL_SAW = block();
    public static final Supplier<Block> ANDESITE_CASING = block();
    public static final Supplier<Block> SHAFT = block();

    private static Supplier<Block> block() {
        return Suppliers.memoize(() -> new Block(BlockBehaviour.Properties.m_284310_()));
    }
}
