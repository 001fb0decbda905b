// Stand-in for Minecraft's ArmorMaterial: only the members evdelio calls.
package net.minecraft.world.item;

public interface ArmorMaterial {
    String m_6082_();
}
