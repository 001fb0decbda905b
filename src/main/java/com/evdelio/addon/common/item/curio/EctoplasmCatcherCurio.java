package com.evdelio.addon.common.item.curio;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * Ectoplasm Catcher - curio qui compte des âmes.
 *
 * Le compte d'âmes est stocké dans l'NBT du curio ("ectoplasm_souls").
 */
public class EctoplasmCatcherCurio extends Item implements ICurioItem {

    private static final String TAG_SOULS = "ectoplasm_souls";

    public EctoplasmCatcherCurio() {
        super(new Properties().m_41487_(1));
    }

    /** Récupère le nombre d'âmes collectées. */
    public static int getSouls(ItemStack stack) {
        return stack.m_41784_().m_128451_(TAG_SOULS);
    }

    /** Définit le nombre d'âmes collectées. */
    public static void setSouls(ItemStack stack, int souls) {
        // A negative total is stored as 0.
        stack.m_41784_().m_128405_(TAG_SOULS, Math.max(0, souls));
    }

    /** Ajoute des âmes au catcher. Retourne le nouveau total. */
    public static int addSouls(ItemStack stack, int amount) {
        int current = getSouls(stack);
        // A negative amount lowers the count, but the stored value never goes below 0.
        setSouls(stack, current + amount);
        return current + amount;
    }

    /** Réinitialise le compteur d'âmes. */
    public static void resetSouls(ItemStack stack) {
        // This removes the key rather than writing 0.
        stack.m_41784_().m_128473_(TAG_SOULS);
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        // The tooltip shows the raw stored count.
        int souls = getSouls(stack);
        tooltipComponents.add(
            Component.m_237110_("info.evdelio.ectoplasm_catcher.progress", souls)
                .m_130940_(ChatFormatting.DARK_PURPLE)
        );
    }
}
