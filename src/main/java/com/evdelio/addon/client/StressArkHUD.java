/*
 * Stores the latest Stress Ark figures in static fields and draws them as a bar with a numeric
 * label above the hotbar. onData overwrites every field and sets hasData, clearData resets them
 * all, and drawHUD, exposed as OVERLAY, draws nothing until hasData is true. The getters return
 * the same stored values for use elsewhere.
 */
package com.evdelio.addon.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side HUD for the Stress Ark: displays a stress bar above the hotbar.
 * Data is supplied through onData and cleared with clearData.
 */
@Mod.EventBusSubscriber(modid = "evdelio", value = Dist.CLIENT)
public class StressArkHUD {

    private static final int BAR_WIDTH = 128;
    private static final int BAR_HEIGHT = 9;

    /**
     * The draw calls below treat this texture as a 128 by 90 sheet and sample the background, base
     * fill and red fill from separate rows of it.
     */
    private static final ResourceLocation ENGINE_TEXTURE =
            new ResourceLocation("evdelio", "textures/gui/engine_energy.png");

    // Synced data
    private static float totalCapacity;
    private static float totalStress;
    private static int networkCount;
    private static float engineConsumption;
    private static boolean hasData;

    public static final IGuiOverlay OVERLAY = StressArkHUD::drawHUD;

    public static void onData(float cap, float stress, int networks, float consumption) {
        totalCapacity = cap;
        totalStress = stress;
        networkCount = networks;
        engineConsumption = consumption;
        hasData = true;
    }

    public static boolean hasArk() {
        return hasData;
    }

    public static float getTotalCapacity() {
        return totalCapacity;
    }

    public static float getTotalStress() {
        return totalStress;
    }

    /**
     * After this, drawHUD returns immediately and hasArk reports false until onData is called
     * again.
     */
    public static void clearData() {
        hasData = false;
        totalCapacity = 0f;
        totalStress = 0f;
        networkCount = 0;
        engineConsumption = 0f;
    }

    // Overlay callback; draws the stress bar once data has been received.
    public static void drawHUD(ForgeGui gui, GuiGraphics guiGraphics, float partialTicks, int screenWidth, int screenHeight) {
        if (!hasData) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        Font font = mc.f_91062_;

        // Stress bar above hotbar on the right side
        drawStressBar(guiGraphics, font, screenWidth, screenHeight);
    }

    private static void drawStressBar(GuiGraphics gui, Font font, int width, int height) {
        float cap = totalCapacity;
        float stress = totalStress;
        // Negative stress is clamped to zero, so neither the red fill width nor the label can go
        // negative.
        float used = Math.max(stress, 0.0F);

        // The bar's left edge sits 100 pixels right of screen center and 25 pixels above the
        // bottom edge.
        int barX = width / 2 + 100;
        int barY = height - 25;

        RenderSystem.setShaderTexture(0, ENGINE_TEXTURE);

        // Background
        gui.m_280163_(ENGINE_TEXTURE, barX, barY, 0.0F, 9.0F, 128, 9, 128, 90);

        // When capacity is zero or negative both fills are skipped, which also keeps the ratio
        // below from dividing by zero.
        if (cap > 0) {
            // Base fill
            gui.m_280163_(ENGINE_TEXTURE, barX + 9, barY + 2, 9.0F, 21.0F, 117, 5, 128, 90);
            // The fill region is 117 pixels wide, starting 9 pixels into the bar; capacity 200 and
            // usage 50 give 29 pixels, and usage past capacity is capped at the full 117.
            int redWidth = (int) (117f * Math.min(1f, used / cap));
            // Stressed fill (red)
            gui.m_280163_(ENGINE_TEXTURE, barX + 9, barY + 2, 9.0F, 29.0F, redWidth, 5, 128, 90);
        }

        // Stress text
        String text = (int) used + "/" + (int) cap + " SU";
        // The label is centered over the 117-pixel fill region, not over the whole 128-pixel bar.
        int textX = barX + 9 + (117 - font.m_92895_(text)) / 2;
        int textY = barY + 1;
        // The label turns red once usage exceeds capacity, for example "250/200 SU".
        gui.m_280488_(font, text, textX, textY, used > cap ? 0xFF5555 : 0xFFFFFF);
    }
}
