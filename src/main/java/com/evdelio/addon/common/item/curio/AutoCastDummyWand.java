/*
 * Wand item that reports a primary spell type and a fixed, duplicate-free list of spell types. It
 * exposes a SoulUsingItemHandler as each stack's item handler capability. The no-argument form
 * uses VOID as the primary type and every SpellType for the list.
 */
package com.evdelio.addon.common.item.curio;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.handler.SoulUsingItemHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Placeholder wand used for auto-casting spells.
 * By default it reports every spell type.
 */
public class AutoCastDummyWand extends Item implements IWand {

    private final SpellType primaryType;
    private final List<SpellType> spellTypes;

    public AutoCastDummyWand() {
        // SpellType.values() includes VOID, but the constructor drops it as a repeat, so the list
        // holds each spell type once with VOID first.
        this(SpellType.VOID, SpellType.values());
    }

    public AutoCastDummyWand(SpellType primary, SpellType... additional) {
        super(new Properties().m_41487_(1));
        this.primaryType = primary;
        // The primary type always comes first and the rest keep their given order, with repeats
        // removed by the contains check; for example, (FROST, FROST, VOID) yields [FROST, VOID].
        List<SpellType> list = new ArrayList<>();
        list.add(primary);
        for (SpellType type : additional) {
            if (!list.contains(type)) list.add(type);
        }
        // The list is wrapped as unmodifiable so callers of getSpellTypes cannot change it.
        this.spellTypes = Collections.unmodifiableList(list);
    }

    @Override
    public SpellType getSpellType() {
        return primaryType;
    }

    @Override
    public List<SpellType> getSpellTypes() {
        return spellTypes;
    }

    @Override
    public int m_8105_(ItemStack itemStack) {
        // Returns 72000 whatever the stack.
        return 72000;
    }

    /** Item never plays the re-equip animation */
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }

    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        // Item handler capability backed by Goety's SoulUsingItemHandler
        SoulUsingItemHandler handler = new SoulUsingItemHandler(stack);
        // One handler is made per stack when its capabilities are set up. Every ITEM_HANDLER query
        // gets that same handler, and any other capability comes back empty.
        return new ICapabilityProvider() {
            @Override
            public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
                if (cap == ForgeCapabilities.ITEM_HANDLER)
                    return LazyOptional.of(() -> handler).cast();
                return LazyOptional.empty();
            }
        };
    }
}
