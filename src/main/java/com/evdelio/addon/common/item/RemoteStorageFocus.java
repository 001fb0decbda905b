/*
 * Goety magic focus that carries a RemoteStorageSpell plus an optional binding in its NBT: a block
 * position, the dimension it was in and, when supplied, a frequency UUID. bindToStockTicker writes
 * the binding, the getters return null unless the bound flag is set, and clearBinding strips it.
 * Sneak-using the focus clears the binding on the server, and the tooltip reports config cost,
 * spell type and binding state.
 */
package com.evdelio.addon.common.item;

import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.Polarice3.Goety.utils.ItemHelper;
import com.evdelio.addon.common.magic.spell.RemoteStorageSpell;
import com.evdelio.addon.config.ModConfig;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * RemoteStorageFocus — focus that stores a binding to a stock ticker.
 *
 * Shift+using the focus clears the binding.
 */
public class RemoteStorageFocus extends MagicFocus {

    // ── NBT keys ──────────────────────────────────────────────────────────────
    private static final String TAG_BOUND     = "evdelio.st_bound";
    private static final String TAG_BLOCK_X   = "evdelio.st_bx";
    private static final String TAG_BLOCK_Y   = "evdelio.st_by";
    private static final String TAG_BLOCK_Z   = "evdelio.st_bz";
    private static final String TAG_DIMENSION = "evdelio.st_dim";
    /**
     * The frequency key is optional; the other keys are always written together on every bind.
     */
    private static final String TAG_FREQ_ID   = "evdelio.st_freq";

    public RemoteStorageFocus() {
        super(new RemoteStorageSpell());
    }

    // ── Binding API ───────────────────────────────────────────────────────────

    public static void bindToStockTicker(ItemStack stack, Level level, BlockPos pos, UUID freqId) {
        // Creates the tag if needed; the dimension comes from the level passed in, not from the
        // position.
        CompoundTag tag = stack.m_41784_();
        tag.m_128379_(TAG_BOUND, true);
        tag.m_128405_(TAG_BLOCK_X, pos.m_123341_());
        tag.m_128405_(TAG_BLOCK_Y, pos.m_123342_());
        tag.m_128405_(TAG_BLOCK_Z, pos.m_123343_());
        tag.m_128359_(TAG_DIMENSION, level.m_46472_().m_135782_().toString());
        // A null frequency writes nothing, so a UUID left by an earlier binding stays on the
        // stack.
        if (freqId != null) {
            tag.m_128362_(TAG_FREQ_ID, freqId);
        }
    }

    public static boolean isBound(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128471_(TAG_BOUND);
    }

    @Nullable
    public static BlockPos getBoundPos(ItemStack stack) {
        // Returns null for an unbound stack, so callers need not inspect the tag themselves.
        if (!isBound(stack) || !stack.m_41782_()) return null;
        CompoundTag tag = stack.m_41783_();
        return new BlockPos(
                tag.m_128451_(TAG_BLOCK_X),
                tag.m_128451_(TAG_BLOCK_Y),
                tag.m_128451_(TAG_BLOCK_Z)
        );
    }

    @Nullable
    public static ResourceLocation getBoundDimension(ItemStack stack) {
        if (!isBound(stack) || !stack.m_41782_()) return null;
        // Even when bound this can return null if the stored string does not parse as a resource
        // location; the tooltip then shows "?".
        return ResourceLocation.m_135820_(stack.m_41783_().m_128461_(TAG_DIMENSION));
    }

    @Nullable
    public static UUID getBoundFreqId(ItemStack stack) {
        if (!isBound(stack) || !stack.m_41782_()) return null;
        // The UUID is read only after checking the key holds one, since a binding made without a
        // frequency has no such key.
        if (!stack.m_41783_().m_128403_(TAG_FREQ_ID)) return null;
        return stack.m_41783_().m_128342_(TAG_FREQ_ID);
    }

    public static void clearBinding(ItemStack stack) {
        if (!stack.m_41782_()) return;
        CompoundTag tag = stack.m_41783_();
        tag.m_128473_(TAG_BOUND);
        tag.m_128473_(TAG_BLOCK_X);
        tag.m_128473_(TAG_BLOCK_Y);
        tag.m_128473_(TAG_BLOCK_Z);
        tag.m_128473_(TAG_DIMENSION);
        // Unlike the remote engine item, the tag is kept even when these removals leave it empty.
        tag.m_128473_(TAG_FREQ_ID);
    }

    // ── Shift+use = unbind ────────────────────────────────────────────────────

    @Override
    public InteractionResultHolder<ItemStack>
    m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // While sneaking this returns a sided success whether or not anything was bound, and only
        // the server edits the stack and sends the message.
        if (player.m_6144_()) {
            if (!level.f_46443_ && isBound(stack)) {
                clearBinding(stack);
                player.m_5661_(
                    Component.m_237115_("info.evdelio.remote_storage_focus.unbound"), true
                );
            }
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }
        // Without sneaking the use passes and the stack is returned unchanged.
        return InteractionResultHolder.m_19098_(stack);
    }

    // ── Tooltip ───────────────────────────────────────────────────────────────

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                        List<Component> tooltip, TooltipFlag flag) {
        // The cost shown is read from the config value each time the tooltip is built.
        tooltip.add(Component.m_237110_("info.goety.focus.cost", ModConfig.STOCK_TICKER_FOCUS_COST.get()));
        tooltip.add(Component.m_237110_("info.goety.focus.spellType", spell.getSpellType().getName()));

        tooltip.add(Component.m_237115_("item.goety.focus.info")
                .m_130944_(ChatFormatting.BLUE, ChatFormatting.UNDERLINE));

        if (isBound(stack)) {
            // pos is non-null here because isBound was just checked; only dim can come back null.
            BlockPos pos    = getBoundPos(stack);
            ResourceLocation dim = getBoundDimension(stack);
            String dimShort = dim != null ? dim.toString() : "?";
            tooltip.add(Component.m_237115_("info.evdelio.remote_storage_focus.bound")
                    .m_130940_(ChatFormatting.GREEN));
            if (pos != null) {
                tooltip.add(Component.m_237110_(
                        "info.evdelio.remote_storage_focus.bound_pos",
                        pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), dimShort)
                        .m_130940_(ChatFormatting.GRAY));
            }
        } else {
            tooltip.add(Component.m_237115_("info.evdelio.remote_storage_focus.not_bound")
                    .m_130940_(ChatFormatting.RED));
        }

        // The deferred lines re-check isBound so the extra text matches the current binding.
        ItemHelper.addOnShift(tooltip, () -> {
            if (isBound(stack)) {
                tooltip.add(Component.m_237115_("info.evdelio.remote_storage_focus.shift_bound")
                        .m_130940_(ChatFormatting.GRAY));
            } else {
                tooltip.add(Component.m_237115_("info.evdelio.remote_storage_focus.shift_unbound")
                        .m_130940_(ChatFormatting.GRAY));
            }
        });
    }
}
