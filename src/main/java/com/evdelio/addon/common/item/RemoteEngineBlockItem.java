/*
 * Block item that doubles as a binder: right-clicking a stress reader saves that reader's
 * coordinates and dimension in the stack's NBT, and sneak-clicking the same reader erases them.
 * When an engine position is also stored and a RemoteEngineBlockEntity is there, unbinding clears
 * that engine's link too. Any other click places the block as usual, and all NBT and chat changes
 * happen only on the server.
 */
package com.evdelio.addon.common.item;

import com.evdelio.addon.common.block.entity.RemoteEngineBlockEntity;
import com.evdelio.addon.common.block.entity.StressReaderBlockEntity;
import com.evdelio.addon.init.ModBlocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoteEngineBlockItem extends BlockItem {

    private static final Logger LOGGER = LoggerFactory.getLogger("RemoteEngineItem");

    // Bound stress reader
    public static final String TAG_BOUND = "evdelio.bound";
    public static final String TAG_X     = "evdelio.bound_x";
    public static final String TAG_Y     = "evdelio.bound_y";
    public static final String TAG_Z     = "evdelio.bound_z";
    public static final String TAG_DIM   = "evdelio.bound_dim";

    // Posisi engine yang ter-link
    public static final String TAG_ENGINE_X = "evdelio.engine_x";
    /**
     * Engine keys are written only by writeEnginePos, not by writeBinding, yet clearBinding
     * removes them along with the binding.
     */
    public static final String TAG_ENGINE_Y = "evdelio.engine_y";
    public static final String TAG_ENGINE_Z = "evdelio.engine_z";

    public RemoteEngineBlockItem(Block block, Item.Properties props) {
        super(block, props);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Player player = ctx.m_43723_();
        Level  level  = ctx.m_43725_();
        BlockPos clickedPos = ctx.m_8083_();
        ItemStack stack     = ctx.m_43722_();

        // Without a player the item acts as a plain block item and places its block.
        if (player == null) return super.m_6225_(ctx);

        // Sneaking only unbinds when the stack is bound and the clicked block is a stress reader
        // at exactly the bound position; every other sneaking click places the block.
        if (player.m_6144_()) {
            // --- Shift+Click pada Stress Reader yang sudah di-bind ---
            if (isBound(stack) && level.m_8055_(clickedPos).m_60713_(ModBlocks.STRESS_READER.get())) {
                // Cek apakah klik di BS yang sama dengan yang di-bind
                BlockPos boundPos = getBoundPos(stack);
                // Only coordinates are compared; the stored dimension is not checked.
                if (boundPos.equals(clickedPos)) {
                    // The client still returns SUCCESS below, so it does not also try to place the
                    // block against the reader.
                    if (!level.f_46443_) {
                        BlockEntity be = level.m_7702_(clickedPos);
                        // If the reader's block entity is missing or of another type the engine is
                        // left alone, but the binding is still cleared.
                        if (be instanceof StressReaderBlockEntity reader) {
                            // Ambil posisi engine dari NBT item
                            BlockPos enginePos = getEnginePos(stack);
                            // getEnginePos gives null when no engine position was stored, and the
                            // pattern match skips positions holding no engine block entity.
                            if (enginePos != null && level.m_7702_(enginePos) instanceof RemoteEngineBlockEntity engine) {
                                engine.clearLinkedPos();
                            }
                        }
                        clearBinding(stack);
                        player.m_5661_(
                                Component.m_237115_("info.evdelio.remote_engine.unbound"), true);
                    }
                    return InteractionResult.SUCCESS;
                }
            }
            return super.m_6225_(ctx);
        }

        // --- Normal Right-Click pada Stress Reader ---
        if (level.m_8055_(clickedPos).m_60713_(ModBlocks.STRESS_READER.get())) {
            if (!level.f_46443_) {
                // Overwrites any earlier reader binding; engine keys from before are left
                // untouched.
                writeBinding(stack, clickedPos, level.m_46472_());
                player.m_5661_(
                        Component.m_237115_("info.evdelio.remote_engine.bound"), true);
            }
            return InteractionResult.SUCCESS;
        }

        return super.m_6225_(ctx);
    }

    // --- Tooltip ---
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        if (isBound(stack)) {
            BlockPos pos = getBoundPos(stack);
            tooltip.add(Component.m_237110_("info.evdelio.remote_engine.bound_to",
                    pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
        }
    }

    // --- Static helpers ---

    public static boolean isBound(ItemStack stack) {
        // A tagless stack or a missing flag counts as unbound, because an absent boolean key reads
        // as false.
        return stack.m_41782_() && stack.m_41783_().m_128471_(TAG_BOUND);
    }

    /**
     * Creates the tag if the stack has none; the dimension is saved as its resource location
     * string, such as minecraft:the_nether.
     */
    public static void writeBinding(ItemStack stack, BlockPos pos, ResourceKey<Level> dim) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128379_(TAG_BOUND, true);
        tag.m_128405_(TAG_X, pos.m_123341_());
        tag.m_128405_(TAG_Y, pos.m_123342_());
        tag.m_128405_(TAG_Z, pos.m_123343_());
        tag.m_128359_(TAG_DIM, dim.m_135782_().toString());
    }

    public static void writeEnginePos(ItemStack stack, BlockPos pos) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_(TAG_ENGINE_X, pos.m_123341_());
        tag.m_128405_(TAG_ENGINE_Y, pos.m_123342_());
        tag.m_128405_(TAG_ENGINE_Z, pos.m_123343_());
    }

    /**
     * Only the X key is tested for presence; a missing Y or Z would read as 0.
     */
    public static BlockPos getEnginePos(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(TAG_ENGINE_X)) return null;
        return new BlockPos(
                tag.m_128451_(TAG_ENGINE_X),
                tag.m_128451_(TAG_ENGINE_Y),
                tag.m_128451_(TAG_ENGINE_Z)
        );
    }
    /**
     * Assumes the stack has a tag, so call it only after isBound, as both callers here do; absent
     * keys read as 0.
     */
    public static BlockPos getBoundPos(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return new BlockPos(tag.m_128451_(TAG_X), tag.m_128451_(TAG_Y), tag.m_128451_(TAG_Z));
    }

    public static ResourceKey<Level> getBoundDim(ItemStack stack) {
        return ResourceKey.m_135785_(Registries.f_256858_,
                ResourceLocation.m_135820_(stack.m_41783_().m_128461_(TAG_DIM)));
    }

    public static void clearBinding(ItemStack stack) {
        if (stack.m_41782_()) {
            CompoundTag tag = stack.m_41783_();
            tag.m_128473_(TAG_BOUND);
            tag.m_128473_(TAG_X);
            tag.m_128473_(TAG_Y);
            tag.m_128473_(TAG_Z);
            tag.m_128473_(TAG_DIM);
            tag.m_128473_(TAG_ENGINE_X);
            tag.m_128473_(TAG_ENGINE_Y);
            tag.m_128473_(TAG_ENGINE_Z);
            // Dropping an emptied tag leaves the stack tagless, so it still stacks with fresh
            // unbound copies, which an empty tag would prevent.
            if (tag.m_128456_()) stack.m_41751_(null);
        }
    }
}
