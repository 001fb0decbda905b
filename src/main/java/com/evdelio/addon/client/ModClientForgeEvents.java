package com.evdelio.addon.client;

import com.Polarice3.Goety.client.gui.screen.inventory.FocusBagScreen;
import com.Polarice3.Goety.client.gui.screen.inventory.FocusPackScreen;
import com.Polarice3.Goety.client.gui.screen.inventory.FocusRadialMenuScreen;
import com.evdelio.addon.common.item.NeuroStasisFocusPouch;
import com.evdelio.addon.common.net.c2s.C2SFreecamEndPacket;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.GameType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

/**
 * Forge bus and client only; it handles input, ticks and screens at runtime.
 */
@Mod.EventBusSubscriber(modid = "evdelio", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModClientForgeEvents {
    private static final Logger LOGGER = LoggerFactory.getLogger("evdelioTG");

    /**
     * Memo for hasNeuroStasisFocusPouch, keyed by level game time.
     */
    private static boolean cachedPouchResult = false;
    private static long pouchCacheTime = 0;

    
    /** True while a pouch screen holds the time freeze. */
    private static boolean anyPouchOpen = false;
    
    /** True while the wand circle is open; the client renders the screen overlay. */
    private static boolean radMenuOpen = false;
    
    /** Ticks left before the freeze packet is sent after the wand circle opens. */
    private static int freezePacketDelay = 0;

    /**
     * On release of the wand circle key while the circle is open: closes it,
     * or stops the time stop effects if a pouch holds the freeze.
     */
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // Acts on release only, so the press that opened the wand circle does not also close it.
        if (event.getAction() != org.lwjgl.glfw.GLFW.GLFW_RELEASE) return;
        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        // Only while the wand circle is open
        if (!(mc.f_91080_ instanceof FocusRadialMenuScreen)) return;
        // Compared by key code because the open circle screen receives the raw key event.
        int bindingCode = com.Polarice3.Goety.init.ModKeybindings.wandCircle().getKey().m_84873_();
        if (event.getKey() == bindingCode) {
            if (!anyPouchOpen) {
                radMenuOpen = false;
                freezePacketDelay = 0;
                mc.m_91152_(null);
            } else {
                // The screen stays open here, and onScreenClosed later sends the unfreeze packet.
                com.evdelio.addon.client.TimeStopUtilsWrapped.disable();
            }
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase counts, so each tick is handled once.
        if (event.phase != TickEvent.Phase.END) return;
        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        // Freecam exit detection — non-blocking, registered keys work while game is live
        if (mc.f_91072_ != null && mc.f_91072_.m_105295_() == GameType.SPECTATOR && ModClientEvents.freecamActive) {
            if (ModClientEvents.freecamExitKey != null && ModClientEvents.freecamExitKey.m_90859_()) {
                com.evdelio.addon.common.net.ModNetwork.CHANNEL.sendToServer(new C2SFreecamEndPacket());
                // Returning skips the freeze countdown, the casket key and the outline for this
                // tick.
                return;
            }
            // Swallow presses of these keys while in freecam
            mc.f_91066_.f_92097_.m_90859_();
            mc.f_91066_.f_92103_.m_90859_();
        }

        // Send the freeze packet once the wand circle delay runs out
        if (freezePacketDelay > 0) {
            freezePacketDelay--;
            if (freezePacketDelay == 0 && hasNeuroStasisFocusPouch()) {
                anyPouchOpen = true;
                com.evdelio.addon.common.net.ModNetwork.CHANNEL.sendToServer(
                        new com.evdelio.addon.common.net.c2s.C2STimeStopPacket(true));
            }
        }

        // Flesh Casket key asks the server to open the casket

        if (com.evdelio.addon.client.ModClientEvents.fleshCasketKey != null
                && com.evdelio.addon.client.ModClientEvents.fleshCasketKey.m_90859_()) {
            com.evdelio.addon.common.net.ModNetwork.CHANNEL.sendToServer(
                new com.evdelio.addon.common.net.c2s.C2SOpenFleshCasketPacket());
        }

        // Outline the bound block while holding a bound Remote Engine,
        // refreshed every tick while it is held.
        net.minecraft.world.entity.player.Player player = mc.f_91074_;
        // The outline is shown again every tick under the same key, so one box follows the held
        // item and lapses once the item is no longer held.
        if (player == null) return;
        net.minecraft.world.item.ItemStack held = player.m_21205_();
        if (!(held.m_41720_() instanceof com.evdelio.addon.common.item.RemoteEngineBlockItem)) return;
        if (!com.evdelio.addon.common.item.RemoteEngineBlockItem.isBound(held)) return;

        net.minecraft.core.BlockPos target = com.evdelio.addon.common.item.RemoteEngineBlockItem.getBoundPos(held);
        // A one-block box at the bound position, drawn 1/16 block wide in 0xFFCC44.
        net.minecraft.world.phys.AABB aabb = new net.minecraft.world.phys.AABB(target);
        net.createmod.catnip.outliner.Outliner.getInstance()
                .showAABB("remote_engine_link", aabb)
                .colored(0xFFCC44)
                .lineWidth(1 / 16f);
    }

    @SubscribeEvent
    public static void onScreenOpen(ScreenEvent.Opening event) {
        net.minecraft.client.gui.screens.Screen screen = event.getScreen();

        // Only players with a Neuro-Stasis pouch freeze time
        if (!hasNeuroStasisFocusPouch()) return;

        boolean isFreezeScreen = screen instanceof FocusRadialMenuScreen
                || screen instanceof FocusPackScreen
                || screen instanceof FocusBagScreen;
        if (isFreezeScreen) {
            if (screen instanceof FocusRadialMenuScreen) {
                // Overlay right away; the freeze follows after 3 ticks.
                radMenuOpen = true;
                freezePacketDelay = 3;
            } else {
                // Pack / Bag screens freeze immediately
                anyPouchOpen = true;
                com.evdelio.addon.common.net.ModNetwork.CHANNEL.sendToServer(
                        new com.evdelio.addon.common.net.c2s.C2STimeStopPacket(true));
            }
        }
    }

    @SubscribeEvent
    public static void onScreenClosed(ScreenEvent.Closing event) {
        var screen = event.getScreen();
        // Returns early when no freeze is held or pending, so closing other screens sends nothing.
        if (!anyPouchOpen && freezePacketDelay == 0) return;
        boolean isFreezeScreen = screen instanceof FocusRadialMenuScreen
                || screen instanceof FocusPackScreen
                || screen instanceof FocusBagScreen;
        if (isFreezeScreen) {
            anyPouchOpen = false;
            radMenuOpen = false;
            freezePacketDelay = 0;
            com.evdelio.addon.common.net.ModNetwork.CHANNEL.sendToServer(
                new com.evdelio.addon.common.net.c2s.C2STimeStopPacket(false));
            // Both the server freeze and the client-side effects are released.
            com.evdelio.addon.client.TimeStopUtilsWrapped.disable();
        }
    }

    @SubscribeEvent
    public static void onScreenRenderPre(ScreenEvent.Render.Pre event) {
        // Tint the screen while the wand circle is open
        if (radMenuOpen) {
            // Drawn in the Pre phase, so the screen's own widgets render on top of the tint.
            renderOverlay(event.getGuiGraphics());
        }
    }

    /**
     * Dark translucent overlay over the whole screen.
     */
    private static void renderOverlay(net.minecraft.client.gui.GuiGraphics graphics) {
        Minecraft mc = Minecraft.m_91087_();
        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();
        // ARGB colour with alpha 0xBB, which is 187/255 or about 73% opaque.
        graphics.m_280509_(0, 0, w, h, 0xBB333333);
    }

    private static boolean hasNeuroStasisFocusPouch() {
        net.minecraft.client.multiplayer.ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) return false;
        // Cache the result for 20 ticks
        long now = level.m_46467_();
        // A result stored at time 100 is reused through 119 and recomputed at 120. If the time
        // moves backwards, it is recomputed immediately.
        if (now >= pouchCacheTime && now - pouchCacheTime < 20) return cachedPouchResult;
        pouchCacheTime = now;
        var player = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        if (player == null) return false;
        // Main inventory
        for (net.minecraft.world.item.ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof NeuroStasisFocusPouch) {
                cachedPouchResult = true;
                return true;
            }
        }
        // Hands
        if (!player.m_21205_().m_41619_() && player.m_21205_().m_41720_() instanceof NeuroStasisFocusPouch) {
            cachedPouchResult = true;
            return true;
        }
        // The offhand is not part of the main inventory list, so it is checked separately.
        if (!player.m_21206_().m_41619_() && player.m_21206_().m_41720_() instanceof NeuroStasisFocusPouch) {
            cachedPouchResult = true;
            return true;
        }
        // Curios — optional (only if mod is loaded)
        if (ModList.get().isLoaded("curios")) {
            Optional<SlotResult> found = CuriosApi
                    .getCuriosInventory(player)
                    .map(inv -> inv.findFirstCurio(s -> s.m_41720_() instanceof NeuroStasisFocusPouch))
                    .orElse(Optional.empty());
            if (found.isPresent()) { cachedPouchResult = true; return true; }
        }
        cachedPouchResult = false;
        return false;
    }
}
