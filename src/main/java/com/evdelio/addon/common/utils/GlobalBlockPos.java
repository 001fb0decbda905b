/*
 * Pairs a dimension key with a block position and converts the pair to and from an NBT compound.
 * save writes the dimension's location as the "dim" string and packs the position into one long
 * under "pos". load reads both keys back and rebuilds the dimension key from the level registry.
 */
package com.evdelio.addon.common.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public record GlobalBlockPos(ResourceKey<Level> dimension, BlockPos pos) {

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("dim", dimension.m_135782_().toString());
        tag.m_128356_("pos", pos.m_121878_());
        return tag;
    }

    public static GlobalBlockPos load(CompoundTag tag) {
        ResourceKey<Level> dim = ResourceKey.m_135785_(
                net.minecraft.core.registries.Registries.f_256858_,
                new ResourceLocation(tag.m_128461_("dim"))
        );
        BlockPos pos = BlockPos.m_122022_(tag.m_128454_("pos"));
        return new GlobalBlockPos(dim, pos);
    }

    public static GlobalBlockPos of(Level level, BlockPos pos) {
        return new GlobalBlockPos(level.m_46472_(), pos);
    }
}
