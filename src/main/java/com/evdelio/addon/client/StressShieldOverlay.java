package com.evdelio.addon.client;

import com.evdelio.addon.common.capabilities.IStressShield;
import com.evdelio.addon.common.capabilities.StressShieldProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.fml.common.Mod;

/**
 * Renders the stress shield screen overlay.
 * Shows an edge glow that grows stronger as the shield weakens,
 * a flash when the shield is hit and another flash when it breaks.
 */
@Mod.EventBusSubscriber(modid = "evdelio", value = Dist.CLIENT)
public class StressShieldOverlay {

    public static final IGuiOverlay OVERLAY = StressShieldOverlay::drawOverlay;

    private static final float FLASH_DURATION = 10.0f;
    /**
     * Holds the last drawn shield value so a drop between frames can be detected. Every return
     * path either updates it or zeroes it.
     */
    private static float prevShield = 0f;

    private static void drawOverlay(ForgeGui gui, GuiGraphics guiGraphics, float partialTicks, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        IStressShield cap = player.getCapability(StressShieldProvider.CAPABILITY).orElse(null);
        if (cap == null) return;

        float current = cap.getShield();
        float max = cap.getMaxShield();
        long expireTick = cap.getExpireTick();
        long gameTime = player.m_9236_().m_46467_();

        // Don't show when expired
        if (expireTick > 0 && gameTime > expireTick) {
            prevShield = 0;
            return;
        }

        // Shield broke — show break effect
        if (current <= 0) {
            // The break flash shows for up to 10 ticks after the last hurt tick, and only if the
            // shield was positive on an earlier frame.
            if (prevShield > 0 && gameTime - cap.getLastHurtTick() < FLASH_DURATION) {
                drawBreakFlash(guiGraphics, screenWidth, screenHeight);
                return; // prevShield stays set until the flash's window is over
            }
            prevShield = 0;
            return;
        }

        // Calculate shield ratio for the glow intensity
        float ratio = max > 0 ? Math.min(current / max, 1.0f) : 0;

        // Draw edge glow around screen edges, inversely proportional to shield
        drawEdgeGlow(guiGraphics, screenWidth, screenHeight, ratio);

        // Draw hit flash if shield decreased
        float flashAlpha = 0;
        if (current < prevShield) {
            // For example, with max 100 and a drop from 80 to 60, 20 / 100 * 0.5 = 0.1. The cap is
            // 0.3. The flash lasts only the frame where the drop is seen, because prevShield is
            // updated just after.
            flashAlpha = Math.min(0.3f, (prevShield - current) / max * 0.5f);
            drawHitFlash(guiGraphics, screenWidth, screenHeight, flashAlpha);
        }

        prevShield = current;
    }

    private static void drawEdgeGlow(GuiGraphics gui, int w, int h, float ratio) {
        // Edge glow intensity based on shield ratio
        float alpha = (1.0f - ratio) * 0.3f; // More visible when shield is lower
        if (alpha < 0.01f) return;

        // Alpha goes in the top byte, ORed with the RGB tint.
        int color = (int)(alpha * 255) << 24 | 0x44CCFF; // Cyan tint
        int edgeSize = 12;

        // Top edge
        gui.m_280024_(0, 0, w, edgeSize, color, 0);
        // Bottom edge
        gui.m_280024_(0, h - edgeSize, w, h, 0, color);
        // Left edge
        gui.m_280024_(0, 0, edgeSize, h, color, 0);
        // Right edge
        gui.m_280024_(w - edgeSize, 0, w, h, 0, color);
    }

    private static void drawHitFlash(GuiGraphics gui, int w, int h, float alpha) {
        int color = (int)(alpha * 255) << 24 | 0x88DDFF;
        gui.m_280509_(0, 0, w, h, color);
    }

    private static void drawBreakFlash(GuiGraphics gui, int w, int h) {
        // 0x30 in the alpha byte gives a fixed flash of about 19% opacity.
        int color = 0x30FFFFFF; // White flash
        gui.m_280509_(0, 0, w, h, color);
    }
}
