/*
 * Attaches one item handler to a casket stack and serves it as the stack's item-handler
 * capability, while NBT saving and loading pass straight through to that handler.
 */
package com.evdelio.addon.common.item.capability;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

/**
 * Exposes the Flesh Casket's {@link FleshCasketItemHandler} as the stack's item-handler capability.
 */
public class FleshCasketItemCapability implements ICapabilitySerializable<CompoundTag> {

    private final FleshCasketItemHandler handler;
    private final LazyOptional<IItemHandler> lazyOptional;

    public FleshCasketItemCapability(ItemStack stack, int size) {
        this.handler = new FleshCasketItemHandler(stack, size);
        // Made once, so every capability query gets the same optional wrapping the same handler.
        this.lazyOptional = LazyOptional.of(() -> handler);
    }

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Any other capability gives empty; the side argument, null included, is ignored.
        return cap == ForgeCapabilities.ITEM_HANDLER ? lazyOptional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        // Whatever the handler writes is the whole saved form of this capability.
        return handler.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        handler.deserializeNBT(nbt);
    }
}
