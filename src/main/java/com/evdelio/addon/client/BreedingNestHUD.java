/*
 * Client-side overlay that draws the nest's progress under the crosshair when the player aims at a
 * loaded breeding nest within eight blocks. onRenderOverlay filters the view target step by step
 * and only then calls drawNestHUD. drawNestHUD lays out a title, a bar and a percentage centred
 * near the bottom of the screen.
 */
package com.evdelio.addon.client;

import com.Polarice3.Goety.Goety;
import com.evdelio.addon.common.block.entity.BreedingNestBlockEntity;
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
public class BreedingNestHUD {

    /**
     * The texture is 64x32: its top 16-pixel row holds the empty bar and its bottom row the filled
     * bar, picked by the v offset.
     */
    private static final int BAR_WIDTH = 64;
    private static final int BAR_HEIGHT = 16;
    private static final int TEXTURE_WIDTH = 64;
    private static final int TEXTURE_HEIGHT = 32;

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // The Post event fires after every overlay layer; keeping only the crosshair layer draws
        // the panel once per frame.
        if (event.getOverlay().id() != VanillaGuiOverlay.CROSSHAIR.id()) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        HitResult hit = mc.f_91077_;
        if (!(hit instanceof BlockHitResult blockHit) || hit.m_6662_() != HitResult.Type.BLOCK) return;

        BlockPos pos = blockHit.m_82425_();
        double distSqr = player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
        // Squared distance to the block centre, so 64 means an 8-block radius.
        if (distSqr > 64.0) return;

        // Unloaded positions are skipped before the block state and block entity are read.
        if (!player.m_9236_().m_46749_(pos)) return;
        BlockState state = player.m_9236_().m_8055_(pos);
        if (!state.m_60713_(ModBlocks.BREEDING_NEST.get())) return;

        if (!(player.m_9236_().m_7702_(pos) instanceof BreedingNestBlockEntity nest)) return;

        GuiGraphics gui = event.getGuiGraphics();
        Font font = mc.f_91062_;
        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();

        drawNestHUD(gui, font, width, height, nest);
    }

    private static void drawNestHUD(GuiGraphics gui, Font font, int width, int height, BreedingNestBlockEntity nest) {
        // 标题
        String title = Component.m_237115_("info.evdelio.hud.nest").getString();
        int titleWidth = font.m_92895_(title);
        gui.m_280488_(font, title, (width - titleWidth) / 2, height - 100, 0xFFFFFF);

        // 进度条背景
        gui.m_280163_(Goety.location("textures/gui/train_bar.png"), (width - BAR_WIDTH) / 2, height - 86,
                0f, 0f, BAR_WIDTH, BAR_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);

        // 进度条填充
        int filled = (int) (nest.getProgress() * BAR_WIDTH);
        gui.m_280163_(Goety.location("textures/gui/train_bar.png"), (width - BAR_WIDTH) / 2, height - 86,
                0f, BAR_HEIGHT, filled, BAR_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);

        // 百分比
        String percent = (int) (nest.getProgress() * 100) + "%";
        gui.m_280488_(font, percent, (width - font.m_92895_(percent)) / 2, height - 86 + 4, 0xFFFFFF);
    }
}
