// Stand-in for Goety's WandUtil: only the members evdelio calls.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class WandUtil {
    // The wand in the main hand, else in the off hand, else empty.
    public static ItemStack findWand(LivingEntity livingEntity) {
        ItemStack main = livingEntity.m_21205_();
        if (main.m_41720_() instanceof IWand) {
            return main;
        }
        ItemStack off = livingEntity.m_21206_();
        if (off.m_41720_() instanceof IWand) {
            return off;
        }
        return ItemStack.f_41583_;
    }

    public static ItemStack findFocus(LivingEntity livingEntity) {
        return IWand.getFocus(findWand(livingEntity));
    }

    public static boolean enchantedFocus(LivingEntity livingEntity) {
        ItemStack focus = findFocus(livingEntity);
        return !focus.m_41619_() && !EnchantmentHelper.m_44831_(focus).isEmpty();
    }

    public static int getLevels(Enchantment enchantment, LivingEntity livingEntity) {
        ItemStack focus = findFocus(livingEntity);
        if (focus.m_41619_()) {
            return 0;
        }
        return EnchantmentHelper.m_44831_(focus).getOrDefault(enchantment, 0);
    }

    public static int getPotencyLevel(LivingEntity livingEntity) {
        return getLevels(ModEnchantments.POTENCY.get(), livingEntity);
    }

    public static int getRangeLevel(LivingEntity livingEntity) {
        return getLevels(ModEnchantments.RANGE.get(), livingEntity);
    }

    // A fresh copy of the spell's default stats.
    public static SpellStat getStats(LivingEntity livingEntity, ISpell spell) {
        SpellStat d = spell.defaultStats();
        return new SpellStat(d.potency, d.duration, d.range, d.radius, d.burning, d.velocity);
    }
}
