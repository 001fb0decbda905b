// Stand-in for Goety's ItemHelper: only the members evdelio calls.
package com.Polarice3.Goety.utils;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ItemHelper {
    // Runs the extra tooltip lines while shift is held, else adds a hint.
    public static void addOnShift(List<Component> tooltip, Runnable onShift) {
        if (Screen.m_96638_()) {
            onShift.run();
        } else {
            tooltip.add(Component.m_237115_("info.goety.items.hold_shift").m_130940_(ChatFormatting.GRAY));
        }
    }
}
