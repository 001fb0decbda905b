package com.evdelio.addon.common.item;

import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.Polarice3.Goety.utils.ItemHelper;
import com.evdelio.addon.common.magic.spell.GatewaySpell;
import com.evdelio.addon.config.ModConfig;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Focus item for the Gateway spell.
 */
public class GatewayFocus extends MagicFocus {

    /**
     * Each focus gets its own GatewaySpell, which the parent keeps as this.spell for the tooltip.
     */
    public GatewayFocus() {
        super(new GatewaySpell());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        // The cost is read from ModConfig on every call rather than stored in the item.
        tooltip.add(Component.m_237110_("info.goety.focus.cost", ModConfig.GATEWAY_COST.get()));
        tooltip.add(Component.m_237110_("info.goety.focus.spellType", this.spell.getSpellType().getName()));
        tooltip.add(Component.m_237115_("item.goety.focus.info").m_130944_(ChatFormatting.BLUE, ChatFormatting.UNDERLINE));
        // The detail line goes through ItemHelper.addOnShift; the lambda adds to the same tooltip
        // list.
        ItemHelper.addOnShift(tooltip, () -> {
            tooltip.add(Component.m_237115_("info.evdelio.gateway_focus.shift_info").m_130940_(ChatFormatting.GRAY));
        });
    }
}
