// Stand-in for Forge's IClientItemExtensions: an item's client render properties, from its initializeClient.
package net.minecraftforge.client.extensions.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};

    static IClientItemExtensions of(ItemStack stack) {
        // Here the result is cached lazily per item, while Forge calls initializeClient in the
        // item's constructor.
        return Holder.BY_ITEM.computeIfAbsent(stack.m_41720_(), item -> {
            IClientItemExtensions[] found = {DEFAULT};
            item.initializeClient(extensions -> found[0] = extensions);
            return found[0];
        });
    }

    // The model an armor piece is drawn with; by default the vanilla humanoid armor model.
    default Model getGenericArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
        return original;
    }

    @Nullable
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        // This gives null here, while Forge's default gives the item renderer's shared renderer.
        return null;
    }

    final class Holder {
        private static final Map<Item, IClientItemExtensions> BY_ITEM = new ConcurrentHashMap<>();
    }
}
