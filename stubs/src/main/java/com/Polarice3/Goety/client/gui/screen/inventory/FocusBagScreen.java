// Stand-in for Goety's FocusBagScreen: the focus bag's screen over its menu.
package com.Polarice3.Goety.client.gui.screen.inventory;

import com.Polarice3.Goety.common.inventory.FocusPackContainer;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class FocusBagScreen extends AbstractContainerScreen<FocusPackContainer> {
    public FocusBagScreen(FocusPackContainer menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97727_ = 132;
    }
}
