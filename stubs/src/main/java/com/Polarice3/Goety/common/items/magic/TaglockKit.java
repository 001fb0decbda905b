// Stand-in for Goety's TaglockKit: only the members evdelio calls.
package com.Polarice3.Goety.common.items.magic;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

// A taglock kit remembers one entity's UUID in its tag, taken from the mob it hits.
public class TaglockKit extends Item {
    private static final String TAG_ENTITY = "Tagged";

    public TaglockKit() {
        super(new Item.Properties().m_41487_(1));
    }

    // Hitting a mob with the kit tags it instead of hurting it.
    @Override
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) {
        if (entity instanceof LivingEntity && !player.m_9236_().f_46443_) {
            stack.m_41784_().m_128362_(TAG_ENTITY, entity.m_20148_());
        }
        return entity instanceof LivingEntity;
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
