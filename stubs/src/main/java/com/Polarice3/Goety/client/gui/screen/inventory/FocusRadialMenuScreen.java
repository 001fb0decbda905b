// Stand-in for Goety's FocusRadialMenuScreen: only the members evdelio calls.
package com.Polarice3.Goety.client.gui.screen.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class FocusRadialMenuScreen extends Screen {
    public FocusRadialMenuScreen() {
        super(Component.m_237115_("goety.focus_circle"));
    }
}
