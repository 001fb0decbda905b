// Stand-in for Minecraft's ArmorMaterials: the materials of the vanilla armour in Items.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public enum ArmorMaterials implements ArmorMaterial {
    IRON("iron", new int[] {2, 5, 6, 2}, 0.0F),
    DIAMOND("diamond", new int[] {3, 6, 8, 3}, 2.0F);

    private final String name;
    // Armour points by slot: feet, legs, chest, head.
    private final int[] defense;
    private final float toughness;

    ArmorMaterials(String name, int[] defense, float toughness) {
        this.name = name;
        this.defense = defense;
        this.toughness = toughness;
    }

    @Override
    public String m_6082_() {
        return name;
    }

    /** The armour points of this material's piece for the slot. */
    public int defenseFor(EquipmentSlot slot) {
        return defense[slot.ordinal() - 2];
    }

    /** getToughness */
    public float m_6651_() {
        return toughness;
    }
}
