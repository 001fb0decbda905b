/*
 * Client-side overlay shown when the player aims at a loaded flesh furnace within eight blocks.
 * After the crosshair, reach and block checks, onRenderOverlay picks one of three panels from the
 * furnace's state. While cooking it shows a progress bar; when a link exists it shows the linked
 * target's name. With no link it shows a warning panel with the configured link range. All text
 * and shapes are centred horizontally near the bottom of the screen.
 */
package com.evdelio.addon.client;

import com.Polarice3.Goety.Goety;
import com.evdelio.addon.common.block.entity.FleshFurnaceBlockEntity;
import com.evdelio.addon.config.ModConfig;
import com.evdelio.addon.init.ModBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "evdelio", value = Dist.CLIENT)
public class FleshFurnaceHUD {

    /**
     * The 64x32 bar texture holds the empty bar in its top half and the fill in its bottom half.
     */
    private static final int BAR_WIDTH = 64;
    private static final int BAR_HEIGHT = 16;
    private static final int TEXTURE_WIDTH = 64;
    private static final int TEXTURE_HEIGHT = 32;

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Restricting to the crosshair layer draws the panel once per frame.
        if (event.getOverlay().id() != VanillaGuiOverlay.CROSSHAIR.id()) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        var hit = mc.f_91077_;
        if (!(hit instanceof BlockHitResult blockHit) || hit.m_6662_() != HitResult.Type.BLOCK) return;

        BlockPos pos = blockHit.m_82425_();
        double distSqr = player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
        // Squared distance from the block centre; 64 allows up to 8 blocks.
        if (distSqr > 64.0) return;

        if (!player.m_9236_().m_46749_(pos)) return;
        BlockState state = player.m_9236_().m_8055_(pos);
        if (!state.m_60713_(ModBlocks.FLESH_FURNACE.get())) return;

        if (!(player.m_9236_().m_7702_(pos) instanceof FleshFurnaceBlockEntity furnace)) return;

        GuiGraphics gui = event.getGuiGraphics();
        Font font = mc.f_91062_;
        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();

        // Cooking wins over the link check, so a cooking furnace never shows the link-only panel.
        if (furnace.isCooking()) {
            drawCookingHUD(gui, font, width, height, furnace);
        } else if (furnace.hasLink()) {
            drawLinkInfo(gui, font, width, height, furnace);
        } else {
            drawNoLinkInfo(gui, font, width, height);
        }
    }

    private static void drawCookingHUD(GuiGraphics gui, Font font, int width, int height, FleshFurnaceBlockEntity furnace) {
        // 标题
        String title = Component.m_237115_("info.evdelio.hud.cooking").getString();
        int titleWidth = font.m_92895_(title);
        gui.m_280488_(font, title, (width - titleWidth) / 2, height - 100, 0xFFFFFF);

        // 目标供体名称
        String targetName = furnace.getTargetEntityName();
        // An empty name skips this line, leaving only the title and the bar.
        if (!targetName.isEmpty()) {
            String text = Component.m_237115_("info.evdelio.hud.linked").getString() + targetName;
            int textWidth = font.m_92895_(text);
            // Sits at height-90, between the title at -100 and the bar at -86.
            gui.m_280488_(font, text, (width - textWidth) / 2, height - 90, 0xAAAAAA);
        }

        // 进度条背景
        gui.m_280163_(Goety.location("textures/gui/train_bar.png"), (width - BAR_WIDTH) / 2, height - 86,
                0f, 0f, BAR_WIDTH, BAR_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);

        // 进度条填充
        int filled = (int) (furnace.getCookingProgress() * BAR_WIDTH);
        gui.m_280163_(Goety.location("textures/gui/train_bar.png"), (width - BAR_WIDTH) / 2, height - 86,
                0f, BAR_HEIGHT, filled, BAR_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);

        // 百分比文本
        String percent = furnace.getProgressPercent() + "%";
        gui.m_280488_(font, percent, (width - font.m_92895_(percent)) / 2, height - 86 + 4, 0xFFFFFF);
    }

    private static void drawLinkInfo(GuiGraphics gui, Font font, int width, int height, FleshFurnaceBlockEntity furnace) {
        // 目标供体名称
        String targetName = furnace.getTargetEntityName();
        if (!targetName.isEmpty()) {
            String text = Component.m_237115_("info.evdelio.hud.linked").getString() + targetName;
            int textWidth = font.m_92895_(text);
            // No bar is drawn in this panel, so the text takes the bar's row at height-86.
            gui.m_280488_(font, text, (width - textWidth) / 2, height - 86, 0xAAAAAA);
        } else {
            // With no target name the line still shows, using the no-target text in a darker grey.
            String text = Component.m_237115_("info.evdelio.hud.linked").getString()
                    + Component.m_237115_("info.evdelio.furnace.no_target").getString();
            int textWidth = font.m_92895_(text);
            gui.m_280488_(font, text, (width - textWidth) / 2, height - 86, 0x666666);
        }
    }

    private static void drawNoLinkInfo(GuiGraphics gui, Font font, int width, int height) {
        // 醒目的警告提示面板
        String line1 = Component.m_237115_("info.evdelio.furnace.no_link").getString();
        // The hint is formatted with the configured link range as its argument.
        String line2 = Component.m_237110_("info.evdelio.furnace.no_link_hint", ModConfig.cachedLinkRange).getString();

        int line1Width = font.m_92895_(line1);
        int line2Width = font.m_92895_(line2);
        // The panel is 20 pixels wider than the longer line, e.g. lines of 100 and 140 pixels give
        // 160.
        int panelWidth = Math.max(line1Width, line2Width) + 20;
        int panelHeight = 38;

        int panelX = (width - panelWidth) / 2;
        // With a height of 38 the panel spans from height-96 to height-58.
        int panelY = height - 96;

        // 半透明深灰色背景
        gui.m_280509_(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0x99333333);
        // 红色顶边
        gui.m_280509_(panelX, panelY, panelX + panelWidth, panelY + 1, 0xFFAA4444);
        // 警告文字（带感叹号前缀）
        gui.m_280488_(font, "!" + line1, panelX + 8, panelY + 6, 0xFFFFFF);
        // 灰色提示文字
        gui.m_280488_(font, line2, panelX + 12, panelY + 21, 0x888888);
    }
}
