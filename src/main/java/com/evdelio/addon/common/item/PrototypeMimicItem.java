package com.evdelio.addon.common.item;

import com.evdelio.addon.client.MimicItemRenderer;
import com.evdelio.addon.init.ModItems;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Prototype Mimic — a copy of another item built around the Prototype.
 *
 * The mimic stores the source item's data (description id, display name, registry name,
 * attribute modifiers, enchantments and full NBT) so that when worn in the chest slot it grants:
 *
 * <ul>
 *   <li>The source item's attribute modifiers (armor, toughness, etc.)</li>
 *   <li>Elytra gliding/flight</li>
 * </ul>
 *
 * The item itself is fire resistant and its name is built from the source's display name.
 */
public class PrototypeMimicItem extends ElytraItem {

    // NBT keys for source data
    private static final String TAG_SOURCE_ID = "evdelio.mimic_source_id";
    private static final String TAG_SOURCE_NAME = "evdelio.mimic_source_name";
    private static final String TAG_SOURCE_REGISTRY = "evdelio.mimic_source_registry";
    private static final String TAG_SOURCE_ATTRIBUTES = "evdelio.mimic_attributes";
    private static final String TAG_SOURCE_ENCHANTS = "evdelio.mimic_enchants";
    private static final String TAG_SOURCE_TAG = "evdelio.mimic_source_tag"; // full original ItemStack NBT

    public PrototypeMimicItem() {
        super(new Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC)
                .m_41486_());
        // No custom attribute modifiers — handled in getAttributeModifiers()
    }

    // ── Factory: create a mimic from a source ItemStack ──────────────────────

    /**
     * Creates a PrototypeMimicItem stack carrying a snapshot of the given source item.
     */
    public static ItemStack createFrom(ItemStack source) {
        ItemStack result = new ItemStack(ModItems.PROTOTYPE_MIMIC.get());
        CompoundTag tag = result.m_41784_();

        // Store source info
        tag.m_128359_(TAG_SOURCE_ID, source.m_41720_().m_5524_());
        // The display name is saved as serialized JSON at creation, so later renames of the source
        // do not reach the mimic.
        tag.m_128359_(TAG_SOURCE_NAME, Component.Serializer.m_130703_(source.m_41786_()));

        // Store source item registry name for recreation
        ResourceLocation registryKey = BuiltInRegistries.f_257033_.m_7981_(source.m_41720_());
        if (registryKey != null) {
            tag.m_128359_(TAG_SOURCE_REGISTRY, registryKey.toString());
        }

        // Serialize and store attributes
        CompoundTag attrTag = new CompoundTag();
        // Only the source's chest-slot modifiers are captured; anything it grants in other slots
        // is dropped.
        Multimap<Attribute, AttributeModifier> modifiers = source.m_41638_(EquipmentSlot.CHEST);
        int i = 0;
        for (Map.Entry<Attribute, AttributeModifier> entry : modifiers.entries()) {
            CompoundTag entryTag = new CompoundTag();
            ResourceLocation attrId = BuiltInRegistries.f_256951_.m_7981_(entry.getKey());
            // Modifiers whose attribute has no registry id are left out, so they are never applied
            // or counted in the tooltip.
            if (attrId != null) {
                entryTag.m_128359_("attribute", attrId.toString());
                CompoundTag modTag = entry.getValue().m_22219_();
                entryTag.m_128365_("modifier", modTag);
                // The counter advances only for stored entries, so keys run mod_0, mod_1, …
                // without gaps. The reader iterates all keys and does not rely on these names.
                attrTag.m_128365_("mod_" + (i++), entryTag);
            }
        }
        tag.m_128365_(TAG_SOURCE_ATTRIBUTES, attrTag);

        // Store enchantments
        CompoundTag enchTag = new CompoundTag();
        Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(source);
        for (Map.Entry<Enchantment, Integer> e : enchants.entrySet()) {
            // Levels are keyed by the enchantment's registry id string; the tooltip reports how
            // many there are.
            String key = BuiltInRegistries.f_256876_
                    .m_7981_(e.getKey()).toString();
            enchTag.m_128405_(key, e.getValue());
        }
        tag.m_128365_(TAG_SOURCE_ENCHANTS, enchTag);

        // Store a copy of the source's full NBT
        if (source.m_41783_() != null) {
            tag.m_128365_(TAG_SOURCE_TAG, source.m_41783_().m_6426_());
        }

        result.m_41751_(tag);
        return result;
    }

    /**
     * Returns a plain stack of the mimic's source item (without its NBT).
     * Returns EMPTY if the mimic has no stored source data.
     */
    public static ItemStack getSourceStack(ItemStack mimicStack) {
        CompoundTag tag = mimicStack.m_41783_();
        // Only the registry name is used. The result has the default count and none of the saved
        // NBT, attributes or enchantments.
        if (tag == null || !tag.m_128441_(TAG_SOURCE_REGISTRY)) return ItemStack.f_41583_;

        String regName = tag.m_128461_(TAG_SOURCE_REGISTRY);
        ResourceLocation id = ResourceLocation.m_135820_(regName);
        if (id == null) return ItemStack.f_41583_;

        Item item = BuiltInRegistries.f_257033_.m_7745_(id);
        // An id that names no registered item, or resolves to Items.f_41852_, also gives EMPTY.
        if (item == null || item == Items.f_41852_) return ItemStack.f_41583_;

        return new ItemStack(item);
    }

    // ── Client rendering — use custom item renderer ──────────────────────────

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return MimicItemRenderer.getInstance();
            }
        });
    }

    // ── Lore / name ──────────────────────────────────────────────────────────

    @Override
    @NotNull
    public Component m_7626_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(TAG_SOURCE_NAME)) {
            Component sourceName = Component.Serializer.m_130701_(
                    tag.m_128461_(TAG_SOURCE_NAME));
            // If the stored JSON yields no component, the plain item name from super is used.
            if (sourceName != null) {
                // The source name is passed as the argument of this translation key.
                return Component.m_237110_("item.evdelio.prototype_mimic", sourceName);
            }
        }
        return super.m_7626_(stack);
    }

    // ── Attribute modifiers: inherited from source ────────────────────────────

    @Override
    @NotNull
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(
            @NotNull EquipmentSlot slot, ItemStack stack) {
        // Other slots get the base ElytraItem modifiers. The copied ones apply only in the chest
        // slot, matching where createFrom read them.
        if (slot != EquipmentSlot.CHEST) return super.getAttributeModifiers(slot, stack);

        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(TAG_SOURCE_ATTRIBUTES)) {
            return super.getAttributeModifiers(slot, stack);
        }

        // The map is rebuilt from NBT on every call. Entries whose attribute id no longer resolves
        // are skipped without error.
        var result = HashMultimap.<Attribute, AttributeModifier>create();
        CompoundTag attrTag = tag.m_128469_(TAG_SOURCE_ATTRIBUTES);
        for (String key : attrTag.m_128431_()) {
            CompoundTag entryTag = attrTag.m_128469_(key);
            ResourceLocation attrId = ResourceLocation.m_135820_(entryTag.m_128461_("attribute"));
            if (attrId == null) continue;
            Attribute attribute = BuiltInRegistries.f_256951_.m_7745_(attrId);
            if (attribute != null) {
                AttributeModifier modifier = AttributeModifier.m_22212_(entryTag.m_128469_("modifier"));
                if (modifier != null) {
                    result.put(attribute, modifier);
                }
            }
        }
        return result;
    }

    // ── Elytra flight — always enabled ───────────────────────────────────────

    @Override
    public boolean canElytraFly(ItemStack stack, LivingEntity entity) {
        return true; // Mimic always allows elytra flight
    }

    @Override
    public boolean elytraFlightTick(ItemStack stack, LivingEntity entity, int flightTicks) {
        // Elytra flight ends while slamming (same as PrototypeItem)
        return !PrototypeItem.isSlamming(entity);
    }

    // ── Not enchantable ───────────────────────────────────────────────────────

    @Override
    public boolean m_8120_(ItemStack stack) {
        return false;
    }

    // ── Tooltip ───────────────────────────────────────────────────────────────

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                         List<Component> tooltip, TooltipFlag flag) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_(TAG_SOURCE_NAME)) {
            Component sourceName = Component.Serializer.m_130701_(
                    tag.m_128461_(TAG_SOURCE_NAME));
            if (sourceName != null) {
                tooltip.add(Component.m_237110_("info.evdelio.prototype_mimic.source", sourceName));
            }
        }
        // Show how many attributes and enchantments are inherited
        int attrCount = (tag != null && tag.m_128441_(TAG_SOURCE_ATTRIBUTES))
                ? tag.m_128469_(TAG_SOURCE_ATTRIBUTES).m_128431_().size() : 0;
        int enchCount = (tag != null && tag.m_128441_(TAG_SOURCE_ENCHANTS))
                ? tag.m_128469_(TAG_SOURCE_ENCHANTS).m_128431_().size() : 0;
        // Both counts are of stored NBT entries, so an attribute that no longer resolves is still
        // counted even though getAttributeModifiers skips it.
        if (attrCount > 0 || enchCount > 0) {
            tooltip.add(Component.m_237110_("info.evdelio.prototype_mimic.inherited",
                    attrCount, enchCount));
        }
    }
}
