// Stand-in for Goety's FocusBagScreen: only the members evdelio calls.
package com.Polarice3.Goety.client.gui.screen.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class FocusBagScreen extends Screen {
    public FocusBagScreen() {
        super(Component.m_237115_("item.goety.focus_bag"));
    }
}
