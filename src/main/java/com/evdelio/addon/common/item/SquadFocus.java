/*
 * Records which barracks or monument this focus points at by writing its position, dimension and
 * cached squad figures into the item stack's NBT tag, so the tooltip can show squad size and an
 * estimated soul cost without loading the block. bindToBarracks or bindToMonument write the
 * binding, and the static getters read it back, with fallback values for an unbound stack.
 * refreshBoundFoci and refreshMonumentFoci push fresh block-entity values into every matching
 * focus held by players in that level, found through findAllBoundFoci. Crouch-using the item on
 * the server clears the binding, and casting is left to the SquadSpell given to MagicFocus.
 */
package com.evdelio.addon.common.item;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.Polarice3.Goety.utils.ItemHelper;
import com.evdelio.addon.common.block.entity.SoulMonumentBlockEntity;
import com.evdelio.addon.common.block.entity.SquadBarracksBlockEntity;
import com.evdelio.addon.common.magic.spell.SquadSpell;
import com.evdelio.addon.config.ModConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Mechanism Squad Focus - binds to a Squad Barracks or Soul Monument and casts SquadSpell.
 *
 * Supports two binding targets:
 * - Squad Barracks: caches tier and configured slot count
 * - Soul Monument: caches tier, capacity and used slots
 *
 * Crouch + right-click clears the binding.
 */
public class SquadFocus extends MagicFocus {

    /**
     * Every key shares the "evdelio." prefix; clearBinding removes all of them except
     * TAG_SUMMONER.
     */
    private static final String TAG_BOUND = "evdelio.bound";
    private static final String TAG_BOUND_TYPE = "evdelio.bound_type";
    private static final String TAG_BLOCK_X = "evdelio.bound_x";
    private static final String TAG_BLOCK_Y = "evdelio.bound_y";
    private static final String TAG_BLOCK_Z = "evdelio.bound_z";
    private static final String TAG_DIMENSION = "evdelio.bound_dim";
    private static final String TAG_CACHED_TIER = "evdelio.cached_tier";
    private static final String TAG_CACHED_COUNT = "evdelio.cached_count";
    private static final String TAG_MONUMENT_CAPACITY = "evdelio.monument_capacity";
    private static final String TAG_MONUMENT_USED = "evdelio.monument_used";
    public static final String TAG_SUMMONER = "evdelio.squad_summoner";

    /**
     * Values stored under TAG_BOUND_TYPE; getBoundType treats a bound stack lacking that key as
     * barracks.
     */
    public static final String BOUND_TYPE_BARRACKS = "barracks";
    public static final String BOUND_TYPE_MONUMENT = "monument";

    /**
     * MagicFocus keeps the spell, and the tooltip later reads it as this.spell.
     */
    public SquadFocus() {
        super(new SquadSpell());
    }

    /**
     * Creates the tag if the stack has none and overwrites any earlier binding in place. The count
     * is the non-null config slots, e.g. [a, null, b] caches 2.
     */
    public void bindToBarracks(ItemStack stack, Level level, BlockPos pos, SquadBarracksBlockEntity barracks) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128379_(TAG_BOUND, true);
        tag.m_128359_(TAG_BOUND_TYPE, BOUND_TYPE_BARRACKS);
        tag.m_128405_(TAG_BLOCK_X, pos.m_123341_());
        tag.m_128405_(TAG_BLOCK_Y, pos.m_123342_());
        tag.m_128405_(TAG_BLOCK_Z, pos.m_123343_());
        // Stored as the dimension id string, e.g. "minecraft:overworld", which isBoundTo compares
        // against dimension.toString().
        tag.m_128359_(TAG_DIMENSION, level.m_46472_().m_135782_().toString());
        tag.m_128405_(TAG_CACHED_TIER, barracks.getTier());
        tag.m_128405_(TAG_CACHED_COUNT, (int) barracks.getConfigSlots().stream().filter(Objects::nonNull).count());
    }

    /**
     * Writes no TAG_CACHED_COUNT; for monuments getCachedCount reads TAG_MONUMENT_USED instead.
     */
    public void bindToMonument(ItemStack stack, Level level, BlockPos pos, SoulMonumentBlockEntity monument) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128379_(TAG_BOUND, true);
        tag.m_128359_(TAG_BOUND_TYPE, BOUND_TYPE_MONUMENT);
        tag.m_128405_(TAG_BLOCK_X, pos.m_123341_());
        tag.m_128405_(TAG_BLOCK_Y, pos.m_123342_());
        tag.m_128405_(TAG_BLOCK_Z, pos.m_123343_());
        tag.m_128359_(TAG_DIMENSION, level.m_46472_().m_135782_().toString());
        tag.m_128405_(TAG_CACHED_TIER, monument.getTier());
        tag.m_128405_(TAG_MONUMENT_CAPACITY, monument.getCapacity());
        tag.m_128405_(TAG_MONUMENT_USED, monument.getUsedSlots());
    }

    /**
     * Returns "" rather than null when the stack is unbound.
     */
    public static String getBoundType(ItemStack stack) {
        if (!isBound(stack) || !stack.m_41782_()) return "";
        CompoundTag tag = stack.m_41783_();
        return tag.m_128441_(TAG_BOUND_TYPE) ? tag.m_128461_(TAG_BOUND_TYPE) : BOUND_TYPE_BARRACKS;
    }

    /**
     * A missing key reads as false, so a stack with a tag but no binding counts as unbound.
     */
    public static boolean isBound(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128471_(TAG_BOUND);
    }

    /**
     * Returns null when unbound; a bound tag with a missing coordinate key yields 0 for that axis.
     */
    @Nullable
    public static BlockPos getBoundPos(ItemStack stack) {
        if (!isBound(stack) || !stack.m_41782_()) return null;
        CompoundTag tag = stack.m_41783_();
        return new BlockPos(tag.m_128451_(TAG_BLOCK_X), tag.m_128451_(TAG_BLOCK_Y), tag.m_128451_(TAG_BLOCK_Z));
    }

    @Nullable
    public static String getBoundDimension(ItemStack stack) {
        if (!isBound(stack) || !stack.m_41782_()) return null;
        return stack.m_41783_().m_128461_(TAG_DIMENSION);
    }

    /**
     * An unbound stack reports tier 1, but a bound stack missing the key reads 0, which the
     * tooltip prices at the tier-3 discount.
     */
    public static int getCachedTier(ItemStack stack) {
        if (!isBound(stack) || !stack.m_41782_()) return 1;
        return stack.m_41783_().m_128451_(TAG_CACHED_TIER);
    }

    /**
     * The source of the count depends on the bound type: monuments report used slots, and barracks
     * report filled config slots.
     */
    public static int getCachedCount(ItemStack stack) {
        if (!isBound(stack) || !stack.m_41782_()) return 0;
        if (BOUND_TYPE_MONUMENT.equals(getBoundType(stack))) {
            return stack.m_41783_().m_128451_(TAG_MONUMENT_USED);
        }
        return stack.m_41783_().m_128451_(TAG_CACHED_COUNT);
    }

    /**
     * Matches only when all three coordinates and the dimension string are equal, so the same
     * position in another dimension does not match.
     */
    public static boolean isBoundTo(ItemStack stack, BlockPos pos, ResourceLocation dimension) {
        if (!isBound(stack) || !stack.m_41782_()) return false;
        CompoundTag tag = stack.m_41783_();
        return tag.m_128451_(TAG_BLOCK_X) == pos.m_123341_()
            && tag.m_128451_(TAG_BLOCK_Y) == pos.m_123342_()
            && tag.m_128451_(TAG_BLOCK_Z) == pos.m_123343_()
            && dimension.toString().equals(tag.m_128461_(TAG_DIMENSION));
    }

    /**
     * After this, isBound is false and the getters return their unbound defaults; a stack without
     * a tag is left untouched.
     */
    public static void clearBinding(ItemStack stack) {
        if (stack.m_41782_()) {
            CompoundTag tag = stack.m_41783_();
            tag.m_128473_(TAG_BOUND);
            tag.m_128473_(TAG_BOUND_TYPE);
            tag.m_128473_(TAG_BLOCK_X);
            tag.m_128473_(TAG_BLOCK_Y);
            tag.m_128473_(TAG_BLOCK_Z);
            tag.m_128473_(TAG_DIMENSION);
            tag.m_128473_(TAG_CACHED_TIER);
            tag.m_128473_(TAG_CACHED_COUNT);
            tag.m_128473_(TAG_MONUMENT_CAPACITY);
            tag.m_128473_(TAG_MONUMENT_USED);
        }
    }

    /**
     * Example: dimension "minecraft:overworld" and position (10, 64, -3) give
     * "minecraft:overworld|10|64|-3".
     */
    public static String makeSummonerKey(BlockPos pos, String dimension) {
        return dimension + "|" + pos.m_123341_() + "|" + pos.m_123342_() + "|" + pos.m_123343_();
    }

    /**
     * Updates only the tier and slot count and does not check the bound type.
     */
    public static void updateCachedData(ItemStack stack, SquadBarracksBlockEntity barracks) {
        if (!isBound(stack) || !stack.m_41782_()) return;
        CompoundTag tag = stack.m_41783_();
        tag.m_128405_(TAG_CACHED_TIER, barracks.getTier());
        tag.m_128405_(TAG_CACHED_COUNT, (int) barracks.getConfigSlots().stream().filter(Objects::nonNull).count());
    }

    /**
     * Scans main inventory, armor and the offhand. Stacks taken directly from these lists are the
     * inventory's own objects, so writing to them changes the held items.
     */
    public static List<ItemStack> findAllBoundFoci(Player player, BlockPos pos, ResourceLocation dimension) {
        List<ItemStack> results = new ArrayList<>();
        for (ItemStack stack : player.m_150109_().f_35974_) {
            checkStackForBoundFocus(stack, pos, dimension, results);
        }
        for (ItemStack stack : player.m_150109_().f_35975_) {
            checkStackForBoundFocus(stack, pos, dimension, results);
        }
        // Only the first offhand slot is checked.
        checkStackForBoundFocus(player.m_150109_().f_35976_.get(0), pos, dimension, results);
        return results;
    }

    /**
     * Adds to results rather than returning, so a stack and the focus inside it can both be
     * collected in one call.
     */
    private static void checkStackForBoundFocus(ItemStack stack, BlockPos pos,
            ResourceLocation dimension, List<ItemStack> results) {
        if (stack.m_41619_()) return;
        if (stack.m_41720_() instanceof SquadFocus && isBoundTo(stack, pos, dimension)) {
            results.add(stack);
        }
        // Foci placed inside a wand are checked as well
        if (stack.m_41720_() instanceof IWand) {
            ItemStack focus = IWand.getFocus(stack);
            if (!focus.m_41619_() && focus.m_41720_() instanceof SquadFocus && isBoundTo(focus, pos, dimension)) {
                results.add(focus);
            }
        }
    }

    /**
     * Only players in this ServerLevel are scanned, so the dimension passed on is always this
     * level's own.
     */
    public static void refreshBoundFoci(ServerLevel level, BlockPos pos, SquadBarracksBlockEntity barracks) {
        ResourceLocation dimId = level.m_46472_().m_135782_();
        for (ServerPlayer player : level.m_6907_()) {
            for (ItemStack stack : findAllBoundFoci(player, pos, dimId)) {
                updateCachedData(stack, barracks);
            }
        }
    }

    /**
     * Skips barracks-bound foci at the same position and rewrites tier, used slots and capacity on
     * monument foci.
     */
    public static void refreshMonumentFoci(ServerLevel level, BlockPos pos, SoulMonumentBlockEntity monument) {
        ResourceLocation dimId = level.m_46472_().m_135782_();
        for (ServerPlayer player : level.m_6907_()) {
            for (ItemStack stack : findAllBoundFoci(player, pos, dimId)) {
                if (BOUND_TYPE_MONUMENT.equals(getBoundType(stack))) {
                    // The tag is non-null here because getBoundType returned a type, which
                    // requires isBound and so a tag.
                    stack.m_41783_().m_128405_(TAG_CACHED_TIER, monument.getTier());
                    stack.m_41783_().m_128405_(TAG_MONUMENT_USED, monument.getUsedSlots());
                    stack.m_41783_().m_128405_(TAG_MONUMENT_CAPACITY, monument.getCapacity());
                }
            }
        }
    }

    /**
     * Returning true tells Forge the left-click is handled, so this item does not attack the
     * entity.
     */
    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        return true;
    }

    /**
     * Crouch-use unbinds only on the server and sends an action-bar message; the client still gets
     * a sided success and the arm swing. Plain use passes so other handling can run.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_6144_()) {
            if (!level.f_46443_ && isBound(stack)) {
                // Read before clearBinding, which removes the key that selects the message.
                String boundType = getBoundType(stack);
                clearBinding(stack);
                player.m_5661_(
                    Component.m_237115_(BOUND_TYPE_MONUMENT.equals(boundType)
                        ? "info.evdelio.squad_focus.unbound_monument"
                        : "info.evdelio.squad_focus.unbound"),
                    true);
            }
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @javax.annotation.Nullable Level worldIn,
            List<Component> tooltip, TooltipFlag flagIn) {
        // The focus always lists a cost of 0; soul cost is shown separately as an estimate.
        tooltip.add(Component.m_237110_("info.goety.focus.cost", 0));
        tooltip.add(Component.m_237110_("info.goety.focus.spellType", this.spell.getSpellType().getName()));
        tooltip.add(Component.m_237115_("item.goety.focus.info").m_130940_(ChatFormatting.BLUE)
                .m_130940_(ChatFormatting.UNDERLINE));

        // Read on every tooltip render, so config changes show at once, though only the barracks
        // branch uses it.
        int baseSoulCost = ModConfig.MATURE_EMBRYO_SOUL_COST.get();

        if (isBound(stack)) {
            int tier = getCachedTier(stack);
            int count = getCachedCount(stack);
            boolean isMonument = BOUND_TYPE_MONUMENT.equals(getBoundType(stack));

            if (isMonument) {
                int capacity = stack.m_41783_().m_128451_(TAG_MONUMENT_CAPACITY);
                // Tier 1 pays full price, tier 2 uses its configured discount, and any other tier,
                // including 0, falls to the tier-3 discount.
                double monumentDiscount = tier == 1 ? 1.0
                    : tier == 2 ? ModConfig.SQUAD_TIER2_DISCOUNT.get()
                    : ModConfig.SQUAD_TIER3_DISCOUNT.get();
                int monumentCost = ModConfig.MONUMENT_SOUL_COST.get();
                // count * monumentCost is an int product before the double multiply, and the cast
                // truncates, e.g. 3 * 50 * 0.75 = 112.5 shows 112.
                int estimatedMonumentCost = (int) (count * monumentCost * monumentDiscount);
                tooltip.add(Component.m_237115_("info.evdelio.squad_focus.bound_success_monument")
                        .m_130940_(ChatFormatting.GREEN));
                tooltip.add(Component.m_237110_("info.evdelio.squad_focus.squad_info_monument", count, capacity, tier)
                        .m_130940_(ChatFormatting.GRAY));
                tooltip.add(Component.m_237110_("info.evdelio.squad_focus.estimated_cost", estimatedMonumentCost)
                        .m_130940_(ChatFormatting.AQUA));
            } else {
                double discount = tier == 1 ? 1.0
                    : tier == 2 ? ModConfig.SQUAD_TIER2_DISCOUNT.get()
                    : ModConfig.SQUAD_TIER3_DISCOUNT.get();
                // Same tier rule as monuments, priced with the mature embryo cost, e.g. 4 * 20 *
                // 1.0 = 80.
                int estimatedCost = (int) (count * baseSoulCost * discount);

                tooltip.add(Component.m_237115_("info.evdelio.squad_focus.bound")
                        .m_130940_(ChatFormatting.GREEN));
                tooltip.add(Component.m_237110_("info.evdelio.squad_focus.squad_info", count, tier)
                        .m_130940_(ChatFormatting.GRAY));
                tooltip.add(Component.m_237110_("info.evdelio.squad_focus.estimated_cost", estimatedCost)
                        .m_130940_(ChatFormatting.AQUA));
            }
        } else {
            tooltip.add(Component.m_237115_("info.evdelio.squad_focus.not_bound")
                    .m_130940_(ChatFormatting.RED));
        }

        // These lines appear only while Shift is held.
        ItemHelper.addOnShift(tooltip, () -> {
            if (isBound(stack)) {
                tooltip.add(Component.m_237115_("info.evdelio.squad_focus.shift_bound")
                        .m_130940_(ChatFormatting.GRAY));
            } else {
                tooltip.add(Component.m_237115_("info.evdelio.squad_focus.shift_unbound")
                        .m_130940_(ChatFormatting.GRAY));
            }
        });
    }
}
