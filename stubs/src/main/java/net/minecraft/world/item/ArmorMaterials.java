// Stand-in for Minecraft's ArmorMaterials: the materials of the vanilla armour in Items.
package net.minecraft.world.item;

public enum ArmorMaterials implements ArmorMaterial {
    IRON("iron");

    private final String name;

    ArmorMaterials(String name) {
        this.name = name;
    }

    @Override
    public String m_6082_() {
        return name;
    }
}
