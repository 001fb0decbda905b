// Stand-in for Create's MenuBase: a menu on a content holder, rebuilt on the client from a buffer.
package com.simibubi.create.foundation.gui.menu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

public abstract class MenuBase<T> extends AbstractContainerMenu {
    public T contentHolder;

    protected MenuBase(MenuType<?> type, int id, Inventory inv, FriendlyByteBuf extraData) {
        super(type, id);
        // Unlike Create's MenuBase, no slots are added and nothing but the holder is read or
        // saved.
        contentHolder = createOnClient(extraData);
    }

    protected MenuBase(MenuType<?> type, int id, Inventory inv, T contentHolder) {
        super(type, id);
        this.contentHolder = contentHolder;
    }

    protected abstract T createOnClient(FriendlyByteBuf extraData);

    @Override
    public boolean m_6875_(Player player) {
        return contentHolder != null;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }
}
