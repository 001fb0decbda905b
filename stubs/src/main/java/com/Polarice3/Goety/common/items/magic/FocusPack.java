// Stand-in for Goety's FocusPack: a carried pack of foci; using it opens its menu.
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.common.inventory.FocusPackContainer;
import com.Polarice3.Goety.common.inventory.ModMenuTypes;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class FocusPack extends Item {
    public FocusPack() {
        super(new Item.Properties().m_41487_(1));
    }

    protected MenuType<FocusPackContainer> menuType() {
        return ModMenuTypes.FOCUS_PACK.get();
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                    (id, inventory, p) -> new FocusPackContainer(menuType(), id, inventory, stack), m_7626_(stack)),
                    data -> data.writeBoolean(hand == InteractionHand.MAIN_HAND));
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
