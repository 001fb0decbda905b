// Stand-in for Create's PackageItem: only the members evdelio calls.
package com.simibubi.create.content.logistics.box;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class PackageItem {

    // The address written on a package box, or "".
    public static String getAddress(ItemStack box) {
        CompoundTag tag = box.m_41783_();
        return tag != null && tag.m_128441_("Address") ? tag.m_128461_("Address") : "";
    }
}
