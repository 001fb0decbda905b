// The stand-in host's client side: renders a frame (the camera, the level stage, the HUD overlays, the open screen)
// into recording GuiGraphics, opens the screens of the menus the server opens, and takes the player's key presses
// and clicks as the game's input handling does. Its show methods print what the last frame drew.
package net.minecraftforge.fml.loading;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

import net.createmod.catnip.outliner.Outliner;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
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

/**
 * Draws into recording GuiGraphics and buffers instead of a window. The static packet handlers
 * reach the last constructed instance and act at once, with no network queue between server and
 * client.
 */
public class StandInClient {
    private static StandInClient current;

    private final StandInGame game;
    private GuiGraphics lastHud = new GuiGraphics();
    private GuiGraphics lastScreen;
    private List<String> lastFrame = new ArrayList<>();
    /**
     * A fixed 64-block radius applies to entities and block entities alike, where the game's
     * render distance is a chunk count taken from the options.
     */
    private static final double RENDER_DISTANCE = 64.0;
    /**
     * Every renderer gets full sky and block light, the value LightTexture.FULL_BRIGHT packs,
     * instead of the light at the entity's or block's position.
     */
    private static final int FULL_BRIGHT = 0xF000F0;
    private final Map<String, EntityRenderer<? extends Player>> playerSkins = new LinkedHashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> builtEntityRenderers = new HashMap<>();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> builtBlockEntityRenderers = new HashMap<>();
    private double mouseX;
    private double mouseY;
    /** The camera's roll in the last frame, in degrees, as the ComputeCameraAngles listeners left it. */
    public float cameraRoll;

    StandInClient(StandInGame game) {
        this.game = game;
        current = this;
        game.frame = () -> {
            frame();
            Outliner.getInstance().tickOutlines();
        };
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
        // The crosshair picks what is there now, as each frame does.
        game.pick();
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        cameraRoll = angles.getRoll();
        boolean firstPerson = mc.f_91066_.m_92176_().m_90612_();
        Vec3 eyes = player.m_20299_(partialTick);
        // Third person always sits 4 blocks straight behind the eyes. It is never pulled in by
        // blocks and has no front view, unlike the game's camera.
        Camera camera = new Camera(firstPerson ? eyes : eyes.m_82546_(player.m_20154_().m_82490_(4.0)));
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        buffers.clear();
        renderLevel(player, camera, partialTick, firstPerson, buffers);
        mc.f_91061_.render(camera, partialTick, buffers);
        // Only this one stage is posted, where Forge posts each RenderLevelStageEvent stage in
        // turn during a frame.
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS,
                new PoseStack(), partialTick, camera));
        lastFrame = new ArrayList<>();
        buffers.drawn().forEach((type, vertices) -> lastFrame.add(type + ": " + vertices[0] + " vertices"));
        Outliner.getInstance().shown().forEach((slot, outline) -> lastFrame.add("outline " + slot + ": " + outline));
        if (cameraRoll != 0.0F) {
            lastFrame.add(String.format("camera roll %.2f", cameraRoll));
        }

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
            // No ScreenEvent.Render.Post follows the render, unlike Forge's screen drawing.
            if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, graphics))) {
                screen.m_88315_(graphics, (int) mouseX, (int) mouseY, partialTick);
            }
            lastScreen = graphics;
        }
    }

    // The entities within the render distance (the local player only in third person) and the block entities
    // with a renderer, each drawn by its renderer at its place relative to the camera.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderLevel(LocalPlayer player, Camera camera, float partialTick, boolean firstPerson,
                             MultiBufferSource buffers) {
        Vec3 cam = camera.m_90583_();
        ClientLevel level = mc().f_91073_;
        for (Entity entity : level.m_6249_(null, new AABB(cam, cam).m_82400_(RENDER_DISTANCE), e -> true)) {
            // Every player gets the wide-armed default renderer, where the game picks slim or wide
            // by the player's skin model.
            EntityRenderer renderer = entity instanceof Player ? playerSkins().get("default")
                    : builtEntityRenderers.computeIfAbsent(entity.m_6095_(), type -> {
                        Object provider = game.entityRenderers.get(type);
                        return provider == null ? null
                                : ((EntityRendererProvider<?>) provider).m_174009_(new EntityRendererProvider.Context());
                    });
            if (renderer == null || entity == player && firstPerson) {
                continue;
            }
            Vec3 at = new Vec3(Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()),
                    Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()),
                    Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_())).m_82546_(cam);
            PoseStack pose = new PoseStack();
            pose.m_85837_(at.f_82479_, at.f_82480_, at.f_82481_);
            // The yaw passed is the current one, not lerped between the last tick and this one as
            // the game does.
            renderer.m_7392_(entity, entity.m_146908_(), partialTick, pose, buffers, FULL_BRIGHT);
        }
        for (LevelChunk chunk : new ArrayList<>(level.loadedChunks())) {
            for (BlockEntity blockEntity : new ArrayList<>(chunk.m_62954_().values())) {
                BlockPos pos = blockEntity.m_58899_();
                BlockEntityRenderer renderer = builtBlockEntityRenderers.computeIfAbsent(blockEntity.m_58903_(), type -> {
                    Object provider = game.blockEntityRenderers.get(type);
                    return provider == null ? null
                            : ((BlockEntityRendererProvider<?>) provider).m_173570_(new BlockEntityRendererProvider.Context());
                });
                if (renderer == null || Vec3.m_82512_(pos).m_82557_(cam) > RENDER_DISTANCE * RENDER_DISTANCE) {
                    continue;
                }
                PoseStack pose = new PoseStack();
                pose.m_85837_(pos.m_123341_() - cam.f_82479_, pos.m_123342_() - cam.f_82480_, pos.m_123343_() - cam.f_82481_);
                renderer.m_6922_(blockEntity, partialTick, pose, buffers, FULL_BRIGHT, OverlayTexture.f_118083_);
            }
        }
    }

    /** The player renderers by skin, for AddLayers: the wide and slim player models in the client's model layers. */
    public Map<String, EntityRenderer<? extends Player>> playerSkins() {
        if (playerSkins.isEmpty()) {
            Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = mc().m_167973_().layers;
            layers.put(new ModelLayerLocation(new ResourceLocation("player"), "main"), () -> playerModel(3.0F));
            layers.put(new ModelLayerLocation(new ResourceLocation("player_slim"), "main"), () -> playerModel(2.0F));
            playerSkins.put("default", new PlayerRenderer(new EntityRendererProvider.Context(), false));
            playerSkins.put("slim", new PlayerRenderer(new EntityRendererProvider.Context(), true));
        }
        return playerSkins;
    }

    // A player's body: head and hat, body, arms (4 or 3 wide) and legs, each at its joint.
    private static LayerDefinition playerModel(float armWidth) {
        // Builds only these inner parts, with no texture offsets; the game's player mesh also has
        // jacket, sleeve, pant, ear and cloak parts.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171481_(-4.0F, -8.0F, -4.0F, 8, 8, 8), PartPose.f_171404_);
        root.m_171599_("hat", CubeListBuilder.m_171558_().m_171481_(-4.5F, -8.5F, -4.5F, 9, 9, 9), PartPose.f_171404_);
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171481_(-4.0F, 0.0F, -2.0F, 8, 12, 4), PartPose.f_171404_);
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171481_(1.0F - armWidth, -2.0F, -2.0F, armWidth, 12, 4),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171481_(-1.0F, -2.0F, -2.0F, armWidth, 12, 4),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171481_(-2.0F, 0.0F, -2.0F, 4, 12, 4),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171481_(-2.0F, 0.0F, -2.0F, 4, 12, 4),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /** `show frame`: what a frame draws in the world now: vertices per render type (its texture), and outlines. */
    public List<String> showFrame() {
        frameNow();
        return lastFrame.isEmpty() ? List.of("nothing drawn in the world") : lastFrame;
    }

    /** The server sent particles to the players in its level: the client adds them as its packet handler does. */
    public static void levelParticles(ServerLevel from, ParticleOptions particle, double x, double y, double z, int count,
                                      double dx, double dy, double dz, double speed) {
        ClientLevel level = current == null ? null : current.mc().f_91073_;
        // Any player in the level gets these at any distance, while the server's particle send
        // reaches only players within 32 blocks, or 512 when forced.
        if (level == null || level.m_46472_() != from.m_46472_() || from.m_6907_().isEmpty()) {
            return;
        }
        if (count == 0) {
            level.m_7106_(particle, x, y, z, speed * dx, speed * dy, speed * dz);
            return;
        }
        RandomSource random = level.f_46441_;
        for (int i = 0; i < count; i++) {
            level.m_7106_(particle, x + random.m_188583_() * dx, y + random.m_188583_() * dy, z + random.m_188583_() * dz,
                    random.m_188583_() * speed, random.m_188583_() * speed, random.m_188583_() * speed);
        }
    }

    /** The server opened a menu: the client builds its own from the menu type and extra data, and shows its screen. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void openMenu(MenuType<?> type, int containerId, Component title, FriendlyByteBuf extraData) {
        // What the server sent before this packet arrives first (a block entity the menu reads, say).
        current.game.mirror.receive();
        Minecraft mc = current.mc();
        LocalPlayer player = mc.f_91074_;
        MenuScreens.ScreenConstructor constructor = MenuScreens.m_96199_(type);
        if (player == null || constructor == null) {
            // Printed to standard output, where the game logs a warning and opens nothing.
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
        // Only the container id is checked. The game's click handler also turns away a spectator,
        // a menu no longer valid for the player and an out-of-range slot index.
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
            // Leaves no menu open, where the game puts the player's inventory menu back as the
            // open menu.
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
            // The client is also left with no menu, where the game's client returns to the
            // inventory menu.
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
        // With a screen open, the mapping is neither set nor clicked, as in the game. The key is
        // down and up again before any tick runs, so a tick sees only the click count, never the
        // key held down.
        if (mc().f_91080_ == null) {
            KeyMapping.m_90837_(mapping.getKey(), true);
            KeyMapping.m_90835_(mapping.getKey());
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(code, GLFW.GLFW_PRESS));
        KeyMapping.m_90837_(mapping.getKey(), false);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(code, GLFW.GLFW_RELEASE));
    }

    /** What the open menu carries on the mouse. */
    public List<String> carried() {
        LocalPlayer player = mc().f_91074_;
        AbstractContainerMenu menu = player == null ? null : player.f_36096_;
        return List.of(menu == null ? "no menu open" : "carried " + stack(menu.m_142621_()));
    }

    /** A frame drawn now, between ticks, as the game draws many a tick; what the server sent arrives first. */
    public void frameNow() {
        game.mirror.receive();
        frame();
    }

    /** `show hud`: what the HUD draws now. */
    public List<String> showHud() {
        frameNow();
        List<String> out = describe(lastHud);
        return out.isEmpty() ? List.of("nothing drawn on the HUD") : out;
    }

    /** `show screen`: the open screen, its slots, and what it drew in the last frame. */
    public List<String> showScreen() {
        List<String> out = new ArrayList<>();
        Screen screen = mc().f_91080_;
        if (screen == null) {
            out.add("no screen open");
            return out;
        }
        frameNow();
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
        game.mirror.receive();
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
        // Only the item's own hover lines follow the name. The game's tooltip also adds
        // enchantment, attribute-modifier and other flag-driven lines, and styles the name by
        // rarity.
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
}
