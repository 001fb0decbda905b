/*
 * Holds one StressShieldImp per holder under CAPABILITY and persists its four fields to NBT under
 * fixed keys, with shield amounts as floats and ticks as longs. deserializeNBT must read the same
 * keys that serializeNBT writes, or loaded shields come back as defaults.
 */
package com.evdelio.addon.common.capabilities;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class StressShieldProvider implements ICapabilityProvider, ICapabilitySerializable<CompoundTag> {

    public static final Capability<IStressShield> CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});

    private final IStressShield instance = new StressShieldImp();
    private final LazyOptional<IStressShield> lazyOptional = LazyOptional.of(() -> instance);

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Every other capability gets an empty optional, and the side is never consulted.
        return cap == CAPABILITY ? lazyOptional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128350_("Shield", instance.getShield());
        tag.m_128350_("MaxShield", instance.getMaxShield());
        tag.m_128356_("ExpireTick", instance.getExpireTick());
        tag.m_128356_("LastHurtTick", instance.getLastHurtTick());
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Loading goes through the setters, so a negative stored shield or maxShield comes back
        // clamped to zero.
        instance.setShield(nbt.m_128457_("Shield"));
        instance.setMaxShield(nbt.m_128457_("MaxShield"));
        instance.setExpireTick(nbt.m_128454_("ExpireTick"));
        instance.setLastHurtTick(nbt.m_128454_("LastHurtTick"));
    }
}
