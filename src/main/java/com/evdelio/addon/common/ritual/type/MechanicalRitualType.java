/*
 * Defines a ritual type whose structure check looks around the ritual block for Create and vanilla
 * blocks, and whose completion plays a sound at the dark altar. getRequirement builds one
 * RitualChecker over Ritual.RANGE and runs its tests in a fixed nested order, stopping at the
 * first that fails, so the player hears only about that first missing requirement. Messages are
 * sent only when a player is present. The name and the mechanical press icon identify the type in
 * JEI.
 */
package com.evdelio.addon.common.ritual.type;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.RitualBlockEntity;
import com.Polarice3.Goety.common.ritual.Ritual;
import com.Polarice3.Goety.common.ritual.RitualChecker;
import com.simibubi.create.AllBlocks;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractCauldronBlock;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SmithingTableBlock;
import net.minecraft.world.level.block.StonecutterBlock;
import net.minecraft.world.level.block.state.BlockState;

public class MechanicalRitualType implements IRitualType {
    @Override
    public String getName() {
        return "mechanical";
    }

    @Override
    public ItemStack getJeiIcon() {
        return new ItemStack(AllBlocks.MECHANICAL_PRESS.get());
    }

    @Override
    public boolean getRequirement(RitualBlockEntity pTileEntity, Player pPlayer, BlockPos pPos, Level pLevel) {
        int range = Ritual.RANGE;
        // The checker's own filter accepts every block, so each predicate below alone decides what
        // counts, and the same checker serves all six tests.
        RitualChecker finder = new RitualChecker(pLevel, pPos, blockPos -> true, range, 0);
        Predicate<BlockState> andesiteCasing = (block) -> block.m_60713_(AllBlocks.ANDESITE_CASING.get());
        // The counts passed are 16 andesite casings, then 2 cauldron-type blocks, then 1 each of
        // press, anvil, smithing table and saw or stonecutter.
        if (!finder.hasBlocks(andesiteCasing, 16)) {
            if (pPlayer != null) {
                // The translatable key is filled with the missing block's name; true sends the
                // text to the action bar instead of chat.
                pPlayer.m_5661_(Component.m_237110_("info.goety.ritual.structure.noBlocks", AllBlocks.ANDESITE_CASING.get().m_49954_()), true);
            }
        } else {
            // Matching by class lets every AbstractCauldronBlock subclass count, so filled
            // cauldrons match as well as empty ones.
            Predicate<BlockState> cauldron = (block) -> block.m_60734_() instanceof AbstractCauldronBlock;
            if (!finder.hasBlocks(cauldron, 2)) {
                if (pPlayer != null) {
                    pPlayer.m_5661_(Component.m_237110_("info.goety.ritual.structure.noBlocks", Blocks.f_50256_.m_49954_()), true);
                }
            } else {
                Predicate<BlockState> press = (block) -> block.m_60713_(AllBlocks.MECHANICAL_PRESS.get());
                if (!finder.hasBlocks(press, 1)) {
                    if (pPlayer != null) {
                        pPlayer.m_5661_(Component.m_237110_("info.goety.ritual.structure.noBlocks", AllBlocks.MECHANICAL_PRESS.get().m_49954_()), true);
                    }
                } else {
                    // Chipped and damaged anvils are AnvilBlock instances too, so they satisfy
                    // this test.
                    Predicate<BlockState> anvil = (block) -> block.m_60734_() instanceof AnvilBlock;
                    if (!finder.hasBlocks(anvil, 1)) {
                        if (pPlayer != null) {
                            pPlayer.m_5661_(Component.m_237110_("info.goety.ritual.structure.noBlocks", Blocks.f_50322_.m_49954_()), true);
                        }
                    } else {
                        Predicate<BlockState> smithingTable = (block) -> block.m_60734_() instanceof SmithingTableBlock;
                        if (!finder.hasBlocks(smithingTable, 1)) {
                            if (pPlayer != null) {
                                pPlayer.m_5661_(Component.m_237110_("info.goety.ritual.structure.noBlocks", Blocks.f_50625_.m_49954_()), true);
                            }
                        } else {
                            // Either a mechanical saw or any stonecutter passes, yet the failure
                            // message below names only the saw.
                            Predicate<BlockState> sawOrStonecutter = (block) -> block.m_60713_(AllBlocks.MECHANICAL_SAW.get()) || block.m_60734_() instanceof StonecutterBlock;
                            if (!finder.hasBlocks(sawOrStonecutter, 1)) {
                                if (pPlayer != null) {
                                    pPlayer.m_5661_(Component.m_237110_("info.goety.ritual.structure.noBlocks", AllBlocks.MECHANICAL_SAW.get().m_49954_()), true);
                                }
                            } else {
                                // Reached only when all six tests pass; every failing branch falls
                                // through to false.
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onFinishRitual(Level world, BlockPos darkAltarPos, DarkAltarBlockEntity tileEntity, Player castingPlayer, ItemStack activationItem) {
        // A null player excludes no listener; pitch is nextFloat times 0.4 plus 0.8, so it lies
        // from 0.8 up to but not including 1.2, e.g. 0.5 gives 1.0.
        world.m_5594_(null, darkAltarPos, SoundEvents.f_11671_, SoundSource.BLOCKS, 1.0F, world.m_213780_().m_188501_() * 0.4F + 0.8F);
    }
}
