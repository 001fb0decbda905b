/*
 * Curio necklace whose worn effect is eleven additive attribute modifiers: one on the cooldown
 * discount attribute and ten soul discounts, a general one plus one per spell type.
 * getAttributeModifiers builds a new map on each call from fixed UUIDs and two shared amounts. The
 * tooltip shows two translated lines.
 */
package com.evdelio.addon.common.item.curio;

import com.Polarice3.Goety.init.ModAttributes;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * Magic Skull Necklace - curio trinket.
 * When worn, applies passive AttributeModifier bonuses to Goety spell attributes.
 *
 * Effects while worn:
 *   - COOLDOWN_DISCOUNT         (+0.9)
 *   - SOUL_DISCOUNT             (+0.2)
 *   - Per-spell-type discounts  (+0.2 each)
 */
public class MagicSkullNecklace extends Item implements ICurioItem {

    // ─── Fixed UUIDs identifying each modifier ───────────────────────────────
    private static final UUID COOLDOWN_DISCOUNT_ID    = UUID.fromString("a1b2c3d4-1001-4001-8001-100000000001");
    /**
     * A fixed UUID per modifier makes repeated calls produce identical modifiers, and since all
     * eleven differ, no two modifiers here share an identity.
     */
    private static final UUID SOUL_DISCOUNT_BASE_ID   = UUID.fromString("a1b2c3d4-1001-4001-8001-100000000002");
    private static final UUID SOUL_DISCOUNT_ABYSS_ID  = UUID.fromString("a1b2c3d4-1001-4001-8001-100000000003");
    private static final UUID SOUL_DISCOUNT_FROST_ID  = UUID.fromString("a1b2c3d4-1001-4001-8001-100000000004");
    private static final UUID SOUL_DISCOUNT_GEOMANCY_ID  = UUID.fromString("a1b2c3d4-1001-4001-8001-100000000005");
    private static final UUID SOUL_DISCOUNT_NECROMANCY_ID  = UUID.fromString("a1b2c3d4-1001-4001-8001-100000000006");
    private static final UUID SOUL_DISCOUNT_NETHER_ID  = UUID.fromString("a1b2c3d4-1001-4001-8001-100000000007");
    private static final UUID SOUL_DISCOUNT_STORM_ID  = UUID.fromString("a1b2c3d4-1001-4001-8001-100000000008");
    private static final UUID SOUL_DISCOUNT_VOID_ID  = UUID.fromString("a1b2c3d4-1001-4001-8001-100000000009");
    private static final UUID SOUL_DISCOUNT_WILD_ID  = UUID.fromString("a1b2c3d4-1001-4001-8001-10000000000a");
    private static final UUID SOUL_DISCOUNT_WIND_ID  = UUID.fromString("a1b2c3d4-1001-4001-8001-10000000000b");

    /** Discount value for the global cooldown attribute (COOLDOWN_DISCOUNT). */
    private static final double COOLDOWN_DISCOUNT_AMOUNT = 0.9;

    /** Discount value for SOUL_DISCOUNT and each per-spell-type discount. */
    private static final double SOUL_DISCOUNT_AMOUNT = 0.2;

    public MagicSkullNecklace() {
        super(new Properties().m_41487_(1));
    }

    // ─── Passive attribute modifiers ─────────────────────────────────────────

    /**
     * Grants:
     *  - COOLDOWN_DISCOUNT +0.9
     *  - SOUL_DISCOUNT     +0.2
     *  - One discount per spell type (+0.2 each)
     */
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(
            SlotContext slotContext, UUID uuid, ItemStack stack) {

        // The multimap is keyed by attribute, and each attribute gets exactly one modifier here,
        // so the finished map holds eleven entries.
        Multimap<Attribute, AttributeModifier> map = HashMultimap.create();

        // Global cooldown reduction
        map.put(ModAttributes.COOLDOWN_DISCOUNT.get(), new AttributeModifier(
                COOLDOWN_DISCOUNT_ID,
                "msn_cooldown_discount",
                COOLDOWN_DISCOUNT_AMOUNT,
                AttributeModifier.Operation.ADDITION));

        // Soul discounts: general and per spell type
        map.put(ModAttributes.SOUL_DISCOUNT.get(), new AttributeModifier(
                SOUL_DISCOUNT_BASE_ID,
                "msn_soul_discount_base",
                SOUL_DISCOUNT_AMOUNT,
                AttributeModifier.Operation.ADDITION));
        // Every per-type discount uses the same SOUL_DISCOUNT_AMOUNT as the general soul discount,
        // so changing that constant changes all ten soul modifiers together.
        map.put(ModAttributes.ABYSS_DISCOUNT.get(), new AttributeModifier(
                SOUL_DISCOUNT_ABYSS_ID,
                "msn_soul_discount_abyss",
                SOUL_DISCOUNT_AMOUNT,
                AttributeModifier.Operation.ADDITION));
        // ADDITION adds the amount to the attribute value; for example, a frost discount at 0.1
        // from other sources becomes 0.3 while the necklace is worn.
        map.put(ModAttributes.FROST_DISCOUNT.get(), new AttributeModifier(
                SOUL_DISCOUNT_FROST_ID,
                "msn_soul_discount_frost",
                SOUL_DISCOUNT_AMOUNT,
                AttributeModifier.Operation.ADDITION));
        map.put(ModAttributes.GEOMANCY_DISCOUNT.get(), new AttributeModifier(
                SOUL_DISCOUNT_GEOMANCY_ID,
                "msn_soul_discount_geomancy",
                SOUL_DISCOUNT_AMOUNT,
                AttributeModifier.Operation.ADDITION));
        map.put(ModAttributes.NECROMANCY_DISCOUNT.get(), new AttributeModifier(
                SOUL_DISCOUNT_NECROMANCY_ID,
                "msn_soul_discount_necromancy",
                SOUL_DISCOUNT_AMOUNT,
                AttributeModifier.Operation.ADDITION));
        map.put(ModAttributes.NETHER_DISCOUNT.get(), new AttributeModifier(
                SOUL_DISCOUNT_NETHER_ID,
                "msn_soul_discount_nether",
                SOUL_DISCOUNT_AMOUNT,
                AttributeModifier.Operation.ADDITION));
        map.put(ModAttributes.STORM_DISCOUNT.get(), new AttributeModifier(
                SOUL_DISCOUNT_STORM_ID,
                "msn_soul_discount_storm",
                SOUL_DISCOUNT_AMOUNT,
                AttributeModifier.Operation.ADDITION));
        map.put(ModAttributes.VOID_DISCOUNT.get(), new AttributeModifier(
                SOUL_DISCOUNT_VOID_ID,
                "msn_soul_discount_void",
                SOUL_DISCOUNT_AMOUNT,
                AttributeModifier.Operation.ADDITION));
        map.put(ModAttributes.WILD_DISCOUNT.get(), new AttributeModifier(
                SOUL_DISCOUNT_WILD_ID,
                "msn_soul_discount_wild",
                SOUL_DISCOUNT_AMOUNT,
                AttributeModifier.Operation.ADDITION));
        // Wind is the last of the nine per-type discounts; a new spell type would need its own
        // attribute entry and a UUID distinct from the eleven above.
        map.put(ModAttributes.WIND_DISCOUNT.get(), new AttributeModifier(
                SOUL_DISCOUNT_WIND_ID,
                "msn_soul_discount_wind",
                SOUL_DISCOUNT_AMOUNT,
                AttributeModifier.Operation.ADDITION));

        // A fresh map is returned on every call, so a caller can change its copy without affecting
        // later calls.
        return map;
    }

    // ─── Equip rules ──────────────────────────────────────────────────────────

    /** Can always be equipped by using the item. */
    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        // Returns true for every slot context, so using the item equips it with no extra condition
        // such as the sneaking check the Flesh Casket applies.
        return true;
    }

    // ─── Tooltip ──────────────────────────────────────────────────────────────

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                                List<Component> tooltip, TooltipFlag flag) {

        // Both lines are translation keys with no arguments, so the amounts shown come from the
        // language entries and not from COOLDOWN_DISCOUNT_AMOUNT or SOUL_DISCOUNT_AMOUNT. Changing
        // a constant leaves the tooltip text unchanged.
        tooltip.add(Component.m_237115_("info.evdelio.magic_skull_necklace.cooldown")
                .m_130940_(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.m_237115_("info.evdelio.magic_skull_necklace.soul")
                .m_130940_(ChatFormatting.DARK_PURPLE));
    }
}
