package com.evdelio.addon.client;

import com.evdelio.addon.common.block.SoulMonumentBlock;
import com.evdelio.addon.common.block.entity.SoulMonumentBlockEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws HUD text above the hotbar when a player looks at a Soul Monument,
 * showing used soul slots, the saved entity names and whether it is recording.
 */
@Mod.EventBusSubscriber(modid = "evdelio", value = Dist.CLIENT)
public class SoulMonumentHUD {

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Only render when the vanilla crosshair overlay pass completes
        if (event.getOverlay().id() != VanillaGuiOverlay.CROSSHAIR.id()) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        // Get block the player is looking at
        HitResult hit = mc.f_91077_;
        if (!(hit instanceof BlockHitResult blockHit)) return;
        // A miss can still be a BlockHitResult, so the type must also be BLOCK.
        if (hit.m_6662_() != HitResult.Type.BLOCK) return;

        BlockPos pos = blockHit.m_82425_();

        // Distance check (squared distance, i.e. within 8 blocks)
        double dist = player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
        if (dist > 64.0) return;

        // Ensure chunk is loaded
        if (!player.m_9236_().m_46749_(pos)) return;

        BlockState state = player.m_9236_().m_8055_(pos);
        if (!(state.m_60734_() instanceof SoulMonumentBlock)) return;

        // Get anchor position (resolve upper → lower)
        BlockPos anchorPos = pos;
        if (state.m_61143_(SoulMonumentBlock.HALF) == DoubleBlockHalf.UPPER) {
            anchorPos = pos.m_7495_();
        }

        if (!(player.m_9236_().m_7702_(anchorPos) instanceof SoulMonumentBlockEntity monument)) return;

        // Draw HUD
        GuiGraphics gui = event.getGuiGraphics();
        Font font = mc.f_91062_;
        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();

        // Soul capacity info above hotbar
        String capacityText = Component.m_237110_("info.evdelio.soul_monument.capacity",
                monument.getUsedSlots(), monument.getCapacity()).getString();
        int textWidth = font.m_92895_(capacityText);
        // Layout from the bottom up: the capacity line is at height - 86, then names from height -
        // 100 upward at 10 px each, then the recording line above the topmost name. With 3 names:
        // names at -100, -110, -120, recording at -130.
        gui.m_280488_(font, capacityText, (width - textWidth) / 2, height - 86, 0xAAAAAA);

        // List saved entity names above the capacity line
        List<String> names = monument.getSavedEntityNames();
        if (names != null && !names.isEmpty()) {
            int yOffset = height - 100;
            // Iterating in reverse puts the last name nearest the capacity line.
            for (int i = names.size() - 1; i >= 0; i--) {
                String name = names.get(i);
                int nameWidth = font.m_92895_(name);
                gui.m_280488_(font, name, (width - nameWidth) / 2, yOffset, 0xCCAAFF);
                yOffset -= 10;
            }
        }

        if (monument.isRecording()) {
            String recordingText = Component.m_237115_("info.evdelio.soul_monument.already_recording").getString();
            int recWidth = font.m_92895_(recordingText);
            gui.m_280488_(font, recordingText, (width - recWidth) / 2, height - 100 - names.size() * 10, 0xFFAA44);
        }
    }
}
