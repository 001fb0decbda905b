// Stand-in for Minecraft's InBedChatScreen: the screen shown while the player sleeps.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class InBedChatScreen extends Screen {
    public InBedChatScreen() {
        super(Component.m_237119_());
    }

    // The player woke up: the screen closes.
    public void m_193839_() {
        if (f_96541_ != null && f_96541_.f_91080_ == this) {
            f_96541_.m_91152_(null);
        }
    }
}
