// Stand-in for Minecraft's ArmorItem: only the members evdelio calls.
package net.minecraft.world.item;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ArmorItem extends Item {
    private final ArmorMaterial material;
    private final EquipmentSlot slot;

    public ArmorItem(ArmorMaterial material, EquipmentSlot slot, Properties properties) {
        super(properties);
        this.material = material;
        this.slot = slot;
    }

    public ArmorMaterial m_40401_() {
        return material;
    }

    // The slot this armour is worn in.
    public EquipmentSlot m_40402_() {
        return slot;
    }

    // Worn in its slot: the material's armour points and toughness, one modifier id per slot.
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // Only ArmorMaterials constants get modifiers here; the game gives them for any material,
        // plus knockback resistance when the material has some.
        if (slot != this.slot || !(material instanceof ArmorMaterials vanilla)) {
            return super.getAttributeModifiers(slot, stack);
        }
        UUID id = UUID.nameUUIDFromBytes(("armor " + slot.name()).getBytes(StandardCharsets.UTF_8));
        return ImmutableMultimap.of(
                Attributes.f_22284_, new AttributeModifier(id, "Armor modifier", vanilla.defenseFor(slot), AttributeModifier.Operation.ADDITION),
                Attributes.f_22285_, new AttributeModifier(id, "Armor toughness", vanilla.m_6651_(), AttributeModifier.Operation.ADDITION));
    }
}
