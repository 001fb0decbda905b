// Stand-in for Goety's FocusRadialMenuScreen: the wand's focus circle, open while the wand circle key is held.
package com.Polarice3.Goety.client.gui.screen.inventory;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.init.ModKeybindings;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.TickEvent;

public class FocusRadialMenuScreen extends Screen {
    public FocusRadialMenuScreen() {
        super(Component.m_237115_("goety.focus_circle"));
    }

    // Each client tick: the key held with a wand in hand and no screen open brings up the circle.
    public static void openOnKey(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (event.phase == TickEvent.Phase.END && mc.f_91080_ == null && mc.f_91074_ != null
                && ModKeybindings.wandCircle().m_90857_() && mc.f_91074_.m_21205_().m_41720_() instanceof IWand) {
            mc.m_91152_(new FocusRadialMenuScreen());
        }
    }

    // The circle closes once the key is let go.
    @Override
    public void m_86600_() {
        if (!ModKeybindings.wandCircle().m_90857_()) {
            f_96541_.m_91152_(null);
        }
    }
}
