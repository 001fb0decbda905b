// Stand-in for Create's StockKeeperRequestScreen: the stock keeper's order screen.
package com.simibubi.create.content.logistics.stockTicker;

import com.simibubi.create.content.logistics.AddressEditBox;
import com.simibubi.create.content.logistics.BigItemStack;

import java.lang.ref.WeakReference;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class StockKeeperRequestScreen extends AbstractContainerScreen<StockKeeperRequestMenu> {
    StockTickerBlockEntity blockEntity;
    WeakReference<LivingEntity> stockKeeper;
    public AddressEditBox addressBox;
    // The stock the screen lists, refreshed each tick from the ticker.
    List<BigItemStack> displayedItems = List.of();

    public StockKeeperRequestScreen(StockKeeperRequestMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        blockEntity = menu.contentHolder;
        stockKeeper = new WeakReference<>(blockEntity == null ? null : blockEntity.findKeeper());
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        addressBox = new AddressEditBox();
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        if (blockEntity != null) {
            displayedItems = blockEntity.lastClientsideStockSnapshot;
        }
    }

    // The listed stock, nine to a row, each drawn with its whole count.
    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        for (int i = 0; i < displayedItems.size(); i++) {
            ItemStack shown = displayedItems.get(i).stack.m_255036_(displayedItems.get(i).count);
            guiGraphics.m_280480_(shown, f_97735_ + 8 + i % 9 * 18, f_97736_ + 18 + i / 9 * 18);
        }
    }

    // Declared here so that mixins can target it.
    @Override
    public void m_7861_() {
        super.m_7861_();
    }
}
