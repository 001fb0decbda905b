// The stand-in host's client side: renders a frame (the camera, the level stage, the HUD overlays, the open screen)
// into recording GuiGraphics, opens the screens of the menus the server opens, and takes the player's key presses
// and clicks as the game's input handling does. Its show methods print what the last frame drew.
package net.minecraftforge.fml.loading;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.IItemDecorator;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.lwjgl.glfw.GLFW;

public class StandInClient {
    private static StandInClient current;

    private final StandInGame game;
    private GuiGraphics lastHud = new GuiGraphics();
    private GuiGraphics lastScreen;
    private double mouseX;
    private double mouseY;
    /** The camera's roll in the last frame, in degrees, as the ComputeCameraAngles listeners left it. */
    public float cameraRoll;

    StandInClient(StandInGame game) {
        this.game = game;
        current = this;
    }

    private Minecraft mc() {
        return game.minecraft;
    }

    /** One rendered frame: camera angles, the level's stage, every HUD overlay with its Pre/Post, then the screen. */
    public void frame() {
        Minecraft mc = mc();
        LocalPlayer player = mc.f_91074_;
        if (mc.f_91073_ == null || player == null) {
            return;
        }
        Window window = mc.m_91268_();
        float partialTick = mc.m_91296_();
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        cameraRoll = angles.getRoll();
        Camera camera = new Camera(player.m_146892_());
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS,
                new PoseStack(), partialTick, camera));

        GuiGraphics hud = new GuiGraphics();
        for (NamedGuiOverlay overlay : game.overlays) {
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(window, hud, overlay))) {
                continue;
            }
            overlay.overlay().render((ForgeGui) mc.f_91065_, hud, partialTick, window.m_85445_(), window.m_85446_());
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, hud, overlay));
        }
        lastHud = hud;

        lastScreen = null;
        Screen screen = mc.f_91080_;
        if (screen != null) {
            syncMenu();
            GuiGraphics graphics = new GuiGraphics();
            if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, graphics))) {
                screen.m_88315_(graphics, (int) mouseX, (int) mouseY, partialTick);
            }
            lastScreen = graphics;
        }
    }

    /** The server opened a menu: the client builds its own from the menu type and extra data, and shows its screen. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void openMenu(MenuType<?> type, int containerId, Component title, FriendlyByteBuf extraData) {
        Minecraft mc = current.mc();
        LocalPlayer player = mc.f_91074_;
        MenuScreens.ScreenConstructor constructor = MenuScreens.m_96199_(type);
        if (player == null || constructor == null) {
            System.out.println("No screen for menu type " + ForgeRegistries.MENU_TYPES.getKey(type));
            return;
        }
        AbstractContainerMenu menu = type.create(containerId, player.m_150109_(), extraData);
        Screen screen = constructor.m_96214_(menu, player.m_150109_(), title);
        player.f_36096_ = menu;
        mc.m_91152_(screen);
        current.mouseX = mc.m_91268_().m_85445_() / 2.0;
        current.mouseY = mc.m_91268_().m_85446_() / 2.0;
        current.syncMenu();
    }

    /** The click reached the server: its menu does the same click, then sends its slots back. */
    public static void containerClicked(int containerId, int slotId, int button, ClickType clickType) {
        ServerPlayer player = current.game.player;
        AbstractContainerMenu menu = player.f_36096_;
        if (menu != null && menu.f_38840_ == containerId) {
            menu.m_150399_(slotId, button, clickType, player);
            current.syncMenu();
        }
    }

    /** The drop key reached the server: one of the held item is thrown from the player. */
    public static void dropHeld() {
        ServerPlayer player = current.game.player;
        ItemStack held = player.m_21205_();
        if (!held.m_41619_()) {
            player.m_36176_(held.m_41620_(1), true);
        }
    }

    /** The server closes the player's open menu (its carried stack goes back to the inventory). */
    public static void closeServerMenu(ServerPlayer player) {
        if (player.f_36096_ != null) {
            player.f_36096_.m_6877_(player);
            player.f_36096_ = null;
        }
    }

    /** What the server's menu holds reaches the client's menu of the same id, as the game sends slot changes. */
    private void syncMenu() {
        AbstractContainerMenu server = game.player.f_36096_;
        LocalPlayer player = mc().f_91074_;
        AbstractContainerMenu client = player == null ? null : player.f_36096_;
        if (server == null || client == null || server.f_38840_ != client.f_38840_) {
            return;
        }
        for (int i = 0; i < Math.min(server.f_38839_.size(), client.f_38839_.size()); i++) {
            ItemStack stack = server.f_38839_.get(i).m_7993_();
            Slot slot = client.f_38839_.get(i);
            if (!same(stack, slot.m_7993_())) {
                slot.m_5852_(stack.m_41777_());
            }
        }
        client.m_142503_(server.m_142621_().m_41777_());
    }

    private static boolean same(ItemStack a, ItemStack b) {
        return ItemStack.m_150942_(a, b) && a.m_41613_() == b.m_41613_();
    }

    /** `click <slot> [shift|right]`: the mouse goes over the slot, the screen is drawn, and the button is clicked. */
    public void click(int slot, String how) {
        Minecraft mc = mc();
        if (!(mc.f_91080_ instanceof AbstractContainerScreen<?> screen)) {
            throw new IllegalStateException("no container screen is open");
        }
        List<Slot> slots = screen.m_6262_().f_38839_;
        if (slot < 0 || slot >= slots.size()) {
            throw new IllegalArgumentException("no slot " + slot + " (0-" + (slots.size() - 1) + ")");
        }
        int button = "right".equals(how) ? 1 : 0;
        mouseX = screen.getGuiLeft() + slots.get(slot).f_40220_ + 8;
        mouseY = screen.getGuiTop() + slots.get(slot).f_40221_ + 8;
        frame();
        KeyMapping shift = mc.f_91066_.f_92090_;
        boolean wasDown = shift.m_90857_();
        if ("shift".equals(how)) {
            shift.m_7249_(true);
        }
        try {
            screen.m_6375_(mouseX, mouseY, button);
            screen.m_6348_(mouseX, mouseY, button);
        } finally {
            shift.m_7249_(wasDown);
        }
        frame();
    }

    /** `close`: the screen closes, and with it the client's and the server's menu. */
    public void close() {
        Minecraft mc = mc();
        closeServerMenu(game.player);
        mc.m_91152_(null);
        if (mc.f_91074_ != null) {
            mc.f_91074_.f_36096_ = null;
        }
        lastScreen = null;
    }

    /** `press <key mapping>`: the key goes down and up, as the keyboard handler passes it on. */
    public void press(String name) {
        KeyMapping mapping = KeyMapping.byName(name);
        if (mapping == null) {
            throw new IllegalArgumentException("no key mapping " + name);
        }
        int code = mapping.getKey().m_84873_();
        if (mc().f_91080_ == null) {
            KeyMapping.m_90837_(mapping.getKey(), true);
            KeyMapping.m_90835_(mapping.getKey());
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(code, GLFW.GLFW_PRESS));
        KeyMapping.m_90837_(mapping.getKey(), false);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(code, GLFW.GLFW_RELEASE));
    }

    /** `show hud`: what the HUD drew in the last frame. */
    public List<String> showHud() {
        return describe(lastHud);
    }

    /** `show screen`: the open screen, its slots, and what it drew in the last frame. */
    public List<String> showScreen() {
        List<String> out = new ArrayList<>();
        Screen screen = mc().f_91080_;
        if (screen == null) {
            out.add("no screen open");
            return out;
        }
        if (lastScreen == null) {
            frame();
        }
        out.add("screen " + screen.getClass().getSimpleName() + " \"" + screen.m_96636_().getString() + "\"");
        if (screen instanceof AbstractContainerScreen<?> container) {
            AbstractContainerMenu menu = container.m_6262_();
            out.add("menu " + ForgeRegistries.MENU_TYPES.getKey(menu.m_6772_()) + " id " + menu.f_38840_
                    + ", carried " + stack(menu.m_142621_()));
            // The slots row by row (index@x), then what they hold.
            Map<Integer, StringBuilder> rows = new TreeMap<>();
            for (Slot slot : menu.f_38839_) {
                rows.computeIfAbsent(slot.f_40221_, y -> new StringBuilder("slots y=" + y + ":"))
                        .append(' ').append(slot.f_40219_).append('@').append(slot.f_40220_);
            }
            rows.values().forEach(row -> out.add(row.toString()));
            for (Slot slot : menu.f_38839_) {
                if (slot.m_6657_()) {
                    out.add("slot " + slot.f_40219_ + ": " + stack(slot.m_7993_()));
                }
            }
            Slot hovered = container.getSlotUnderMouse();
            out.add("hovered slot " + (hovered == null ? "none" : hovered.f_40219_));
        }
        out.addAll(describe(lastScreen));
        return out;
    }

    /** `show item`: the held item's name, NBT, tooltip lines, model properties, tints and slot decorations. */
    public List<String> showItem() {
        List<String> out = new ArrayList<>();
        LocalPlayer player = mc().f_91074_;
        ItemStack stack = player == null ? ItemStack.f_41583_ : player.m_21205_();
        if (stack.m_41619_()) {
            out.add("empty hand");
            return out;
        }
        out.add("item " + stack(stack));
        out.add("nbt " + (stack.m_41783_() == null ? "{}" : stack.m_41783_()));
        for (Component line : tooltipLines(stack)) {
            out.add("tooltip " + line.getString());
        }
        ItemProperties.names(stack.m_41720_()).forEach(name -> {
            ClampedItemPropertyFunction property = ItemProperties.m_117829_(stack.m_41720_(), name);
            out.add("property " + name + " = " + property.m_142187_(stack, mc().f_91073_, player, 0));
        });
        for (int layer = 0; layer < 2; layer++) {
            int tint = game.itemColors.m_92676_(stack, layer);
            if (tint != -1) {
                out.add("tint layer " + layer + " " + String.format("%08x", tint));
            }
        }
        for (IItemDecorator decorator : game.itemDecorators.getOrDefault(stack.m_41720_(), List.of())) {
            GuiGraphics graphics = new GuiGraphics();
            decorator.render(graphics, mc().f_91062_, stack, 0, 0);
            describe(graphics).forEach(line -> out.add("decoration " + line));
        }
        return out;
    }

    /** The tooltip as the game builds it: the name, the item's own lines, then what ItemTooltipEvent adds. */
    public List<Component> tooltipLines(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        lines.add(stack.m_41786_());
        stack.m_41720_().m_7373_(stack, mc().f_91073_, lines, TooltipFlag.f_256752_);
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, mc().f_91074_, lines));
        return lines;
    }

    private static String stack(ItemStack stack) {
        if (stack.m_41619_()) {
            return "empty";
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return stack.m_41613_() + " " + id + " \"" + stack.m_41786_().getString() + "\""
                + (stack.m_41783_() == null ? "" : " " + stack.m_41783_());
    }

    private static List<String> describe(GuiGraphics graphics) {
        List<String> out = new ArrayList<>();
        for (GuiGraphics.DrawnString s : graphics.drawnStrings()) {
            out.add("text \"" + s.text() + "\" at (" + s.x() + "," + s.y() + ") " + String.format("%06x", s.color()));
        }
        for (GuiGraphics.DrawnTexture t : graphics.drawnTextures()) {
            out.add("texture " + t.texture() + " at (" + t.x() + "," + t.y() + ") " + t.width() + "x" + t.height());
        }
        for (GuiGraphics.Fill f : graphics.fills()) {
            out.add("fill (" + f.x1() + "," + f.y1() + ")-(" + f.x2() + "," + f.y2() + ") " + String.format("%08x", f.colorFrom())
                    + (f.colorTo() == f.colorFrom() ? "" : " to " + String.format("%08x", f.colorTo())));
        }
        for (GuiGraphics.DrawnItem i : graphics.drawnItems()) {
            out.add("item " + stack(i.stack()) + " at (" + i.x() + "," + i.y() + ")");
        }
        return out;
    }

    /** The last frame's HUD and screen drawings, for tests. */
    public GuiGraphics lastHud() {
        return lastHud;
    }

    public GuiGraphics lastScreen() {
        return lastScreen;
    }
}
