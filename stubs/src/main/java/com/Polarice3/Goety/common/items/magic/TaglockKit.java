// Stand-in for Goety's TaglockKit: only the members evdelio calls.
package com.Polarice3.Goety.common.items.magic;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

// A taglock kit remembers one entity in its tag.
public class TaglockKit extends Item {
    private static final String TAG_ENTITY = "entity";

    public TaglockKit() {
        super(new Item.Properties().m_41487_(1));
    }

    public static boolean hasEntity(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128403_(TAG_ENTITY);
    }

    public static void removeEntity(ItemStack stack) {
        if (stack.m_41782_()) {
            stack.m_41783_().m_128473_(TAG_ENTITY);
        }
    }
}
