/*
 * Overlay function that draws a red, centred label naming the freecam exit key 48 pixels above the
 * bottom of the screen. It draws only in spectator mode while the freecam flag in ModClientEvents
 * is set. OVERLAY exposes drawHUD as an IGuiOverlay so it can be registered as a GUI layer.
 */
package com.evdelio.addon.client;

import com.evdelio.addon.EvdeLioMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = EvdeLioMod.MOD_ID, value = Dist.CLIENT)
public class FreecamHUD {
    public static final IGuiOverlay OVERLAY = FreecamHUD::drawHUD;

    public static void drawHUD(ForgeGui gui, GuiGraphics guiGraphics, float partialTicks, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        // The null check guards the mode lookup; any non-spectator mode hides the label.
        if (mc.f_91072_ == null || mc.f_91072_.m_105295_() != GameType.SPECTATOR) return;
        if (!ModClientEvents.freecamActive) return;

        Font font = mc.f_91062_;
        if (font == null) return;

        // The key name is read every frame, so a rebinding shows at once.
        String keyName = ModClientEvents.freecamExitKey.m_90863_().getString();
        String text = Component.m_237115_("key.evdelio.freecam_exit").getString() + " [" + keyName + "]";
        int textWidth = font.m_92895_(text);
        int x = (screenWidth - textWidth) / 2;
        int y = screenHeight - 48;

        guiGraphics.m_280488_(font, text, x, y, 0xFF0000);
    }
}
