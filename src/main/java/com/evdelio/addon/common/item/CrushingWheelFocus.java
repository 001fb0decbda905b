/*
 * Couples a CrushingWheelSpell focus with a block binding kept in the stack's tag: bindToReader
 * writes a bound flag, x/y/z and a dimension string, the static getters read them back,
 * updateDamageCache stores a damage number, and clearBinding removes all six keys. Sneak-use
 * through m_7203_ clears the binding. The tooltip prefers a damage value computed from
 * StressArkHUD, then the cached number, and otherwise shows a red not-bound line.
 */
package com.evdelio.addon.common.item;

import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.Polarice3.Goety.utils.ItemHelper;
import com.evdelio.addon.client.StressArkHUD;
import com.evdelio.addon.common.magic.spell.CrushingWheelSpell;
import com.evdelio.addon.config.ModConfig;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class CrushingWheelFocus extends MagicFocus {
    /**
     * These six keys are the whole binding record; any key added here must also be removed in
     * clearBinding, or it will survive an unbind.
     */
    private static final String TAG_BOUND = "evdelio.bound";
    private static final String TAG_BLOCK_X = "evdelio.bound_x";
    private static final String TAG_BLOCK_Y = "evdelio.bound_y";
    private static final String TAG_BLOCK_Z = "evdelio.bound_z";
    private static final String TAG_DIMENSION = "evdelio.bound_dim";
    private static final String TAG_CACHED_DAMAGE = "evdelio.cached_damage";

    public CrushingWheelFocus() {
        super(new CrushingWheelSpell());
    }

    /**
     * Overwrites any earlier binding but leaves the cached damage key as it was, so a rebound
     * focus keeps the old figure until updateDamageCache is called.
     */
    public static void bindToReader(ItemStack stack, Level level, BlockPos pos) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128379_(TAG_BOUND, true);
        tag.m_128405_(TAG_BLOCK_X, pos.m_123341_());
        tag.m_128405_(TAG_BLOCK_Y, pos.m_123342_());
        tag.m_128405_(TAG_BLOCK_Z, pos.m_123343_());
        // The dimension is saved as the string form of the level's m_46472_().m_135782_(), and
        // getBoundDimension returns that string unchanged.
        tag.m_128359_(TAG_DIMENSION, level.m_46472_().m_135782_().toString());
    }

    public static boolean isBound(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128471_(TAG_BOUND);
    }

    @Nullable
    public static BlockPos getBoundPos(ItemStack stack) {
        // Returns null unless the bound flag is set, so callers must handle an unbound focus
        // before using the position.
        if (!isBound(stack) || !stack.m_41782_()) return null;
        CompoundTag tag = stack.m_41783_();
        return new BlockPos(
                tag.m_128451_(TAG_BLOCK_X),
                tag.m_128451_(TAG_BLOCK_Y),
                tag.m_128451_(TAG_BLOCK_Z)
        );
    }

    @Nullable
    public static String getBoundDimension(ItemStack stack) {
        if (!isBound(stack) || !stack.m_41782_()) return null;
        return stack.m_41783_().m_128461_(TAG_DIMENSION);
    }

    /**
     * Writes through m_41784_ like bindToReader, and does not check isBound first.
     */
    public static void updateDamageCache(ItemStack stack, int damage) {
        stack.m_41784_().m_128405_(TAG_CACHED_DAMAGE, damage);
    }

    public static void clearBinding(ItemStack stack) {
        if (stack.m_41782_()) {
            CompoundTag tag = stack.m_41783_();
            tag.m_128473_(TAG_BOUND);
            tag.m_128473_(TAG_BLOCK_X);
            tag.m_128473_(TAG_BLOCK_Y);
            tag.m_128473_(TAG_BLOCK_Z);
            tag.m_128473_(TAG_DIMENSION);
            tag.m_128473_(TAG_CACHED_DAMAGE);
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Sneak-use always ends with m_19092_ whether or not anything was bound; the unbind and
        // its message happen only when level.f_46443_ is false.
        if (player.m_6144_()) {
            if (!level.f_46443_ && isBound(stack)) {
                clearBinding(stack);
                player.m_5661_(Component.m_237115_("info.evdelio.crushing_wheel_focus.unbound"), true);
            }
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }
        // Without sneaking the result is m_19098_ and the stack is left untouched.
        return InteractionResultHolder.m_19098_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flagIn) {
        tooltip.add(Component.m_237110_("info.goety.focus.cost", ModConfig.CRUSHING_WHEEL_FOCUS_COST.get()));
        tooltip.add(Component.m_237110_("info.goety.focus.spellType", this.spell.getSpellType().getName()));
        tooltip.add(Component.m_237115_("item.goety.focus.info").m_130944_(ChatFormatting.BLUE, ChatFormatting.UNDERLINE));

        // A null level, or one where f_46443_ is false, skips the live StressArkHUD branch and
        // falls back to the cached value.
        boolean hasArk = level != null && level.f_46443_ && StressArkHUD.hasArk();

        if (hasArk) {
            float cap = StressArkHUD.getTotalCapacity();
            // Example: a total capacity of 1000 with a divisor of 50 gives 20; a capacity of 30
            // gives 0.6, truncated to 0 and then raised to the floor of 1.
            int damage = Math.max(1, (int) (cap / ModConfig.STRESS_DAMAGE_DIVISOR.get()));
            tooltip.add(Component.m_237110_("info.evdelio.crushing_wheel_focus.cached_damage", damage).m_130940_(ChatFormatting.GREEN));
        } else if (isBound(stack)) {
            // Shows 0 when the stack has no tag at all.
            int damage = stack.m_41782_() ? stack.m_41783_().m_128451_(TAG_CACHED_DAMAGE) : 0;
            tooltip.add(Component.m_237110_("info.evdelio.crushing_wheel_focus.cached_damage", damage).m_130940_(ChatFormatting.GREEN));
        } else {
            tooltip.add(Component.m_237115_("info.evdelio.crushing_wheel_focus.not_bound").m_130940_(ChatFormatting.RED));
        }

        ItemHelper.addOnShift(tooltip, () -> {
            tooltip.add(Component.m_237115_("info.evdelio.crushing_wheel_focus.shift_info").m_130940_(ChatFormatting.GRAY));
        });
    }
}
