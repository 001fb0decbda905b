/*
 * Attaches one SoulDominionImp to its holder and exposes it only under CAPABILITY, returning empty
 * for every other capability. serializeNBT and deserializeNBT round-trip each field through a
 * CompoundTag under matching key strings. Servants are stored as a list of compound entries, each
 * holding one UUID. The two methods must keep those key names in step, or saved state will not
 * load back.
 */
package com.evdelio.addon.common.capabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class SoulDominionProvider implements ICapabilityProvider, ICapabilitySerializable<CompoundTag> {

    /**
     * Resolved from the token's type argument, ISoulDominion. getCapability compares against this
     * object by identity.
     */
    public static final Capability<ISoulDominion> CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});

    private final ISoulDominion instance = new SoulDominionImp();
    private final LazyOptional<ISoulDominion> lazyOptional = LazyOptional.of(() -> instance);

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // The side is never consulted, so the same state is returned from every direction.
        return cap == CAPABILITY ? lazyOptional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("Active", instance.isActive());
        tag.m_128356_("ExpireTick", instance.getExpireTick());
        tag.m_128405_("Range", instance.getRange());
        tag.m_128405_("Duration", instance.getDuration());
        ListTag servantsList = new ListTag();
        for (UUID uuid : instance.getLinkedServants()) {
            CompoundTag entry = new CompoundTag();
            entry.m_128362_("UUID", uuid);
            servantsList.add(entry);
        }
        tag.m_128365_("LinkedServants", servantsList);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        instance.setActive(nbt.m_128471_("Active"));
        instance.setExpireTick(nbt.m_128454_("ExpireTick"));
        instance.setRange(nbt.m_128451_("Range"));
        instance.setDuration(nbt.m_128451_("Duration"));
        // Type 10 is the NBT compound tag id, which matches the CompoundTag wrappers written by
        // serializeNBT.
        ListTag servantsList = nbt.m_128437_("LinkedServants", 10);
        // A fresh list replaces the servants wholesale rather than merging with what the instance
        // already held.
        List<UUID> uuids = new ArrayList<>();
        for (int i = 0; i < servantsList.size(); i++) {
            CompoundTag entry = servantsList.m_128728_(i);
            uuids.add(entry.m_128342_("UUID"));
        }
        instance.setLinkedServants(uuids);
    }
}
