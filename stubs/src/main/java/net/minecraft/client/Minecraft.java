// Stand-in for Minecraft's Minecraft: the client, holding its level, player, screen, options and timer.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.chat.ChatListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.tutorial.Tutorial;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.loading.StandInClient;

public class Minecraft {
    private static Minecraft instance;

    @Nullable public LocalPlayer f_91074_;
    @Nullable public ClientLevel f_91073_;
    public final Gui f_91065_;
    public final GameRenderer f_91063_ = new GameRenderer();
    @Nullable public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final KeyboardHandler f_91068_ = new KeyboardHandler();
    private final Timer f_90991_ = new Timer(20.0F, Util.m_137550_());
    private ProfilerFiller f_91026_ = new ProfilerFiller() {};
    private int f_91011_;
    @Nullable private Overlay f_91081_;
    private boolean f_91012_;
    private final SoundManager f_91043_ = new SoundManager();
    private final Tutorial f_91005_ = new Tutorial();
    @Nullable public HitResult f_91077_;
    @Nullable public MultiPlayerGameMode f_91072_;
    private final ChatListener f_240378_ = new ChatListener();
    @Nullable private IntegratedServer f_91007_;
    private float f_91013_;
    public final Font f_91062_ = new Font();
    // Made by the host once the mods registered their particle providers.
    public ParticleEngine f_91061_;

    private final Window window;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final ModelManager modelManager = new ModelManager();
    private final EntityModelSet entityModels = new EntityModelSet();

    public Minecraft(Window window) {
        this.window = window;
        this.f_91065_ = new ForgeGui(this);
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    // One frame: runs the client ticks that are due, then starts the render tick.
    public void m_91383_(boolean renderLevel) {
        if (renderLevel) {
            int ticks = f_90991_.m_92525_(Util.m_137550_());
            for (int i = 0; i < Math.min(10, ticks); i++) {
                m_91398_();
            }
        }
        // Only the render tick's start event is posted and nothing is drawn, where vanilla renders
        // the frame and Forge then posts the render tick's end.
        ForgeEventFactory.onRenderTickStart(f_91012_ ? f_91013_ : f_90991_.f_92518_);
    }

    public void m_91398_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91011_ > 0) {
            --f_91011_;
        }
        f_91026_.m_6180_("gui");
        f_240378_.m_240688_();
        f_91065_.m_193832_(f_91012_);
        f_91026_.m_7238_();
        f_91063_.m_109087_(1.0F);
        f_91005_.m_120578_(f_91073_, f_91077_);
        if (!f_91012_ && f_91072_ != null) {
            f_91072_.m_105287_();
        }
        if (!f_91012_ && f_91073_ != null) {
            f_91073_.m_104804_();
        }
        if (f_91080_ != null) {
            Screen screen = f_91080_;
            Screen.m_96579_(screen::m_86600_, "Ticking screen", screen.getClass().getCanonicalName());
        }
        if (f_91081_ == null && f_91080_ == null) {
            m_91279_();
        }
        f_91063_.m_109148_();
        f_91068_.m_90931_();
        f_91043_.m_120389_(f_91012_);
        if (!f_91012_ && f_91061_ != null) {
            f_91061_.m_107388_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    // The vanilla key bindings the stand-in models: the perspective, and drop (one of the held item; the server
    // drops it). The others (inventory, hotbar...) act on things the stand-in does not model.
    protected void m_91279_() {
        while (f_91066_.f_92103_.m_90859_()) {
            f_91066_.m_92157_(f_91066_.m_92176_().m_90614_());
        }
        while (f_91066_.f_92094_.m_90859_()) {
            if (f_91074_ != null && !f_91074_.m_21205_().m_41619_()) {
                StandInClient.dropHeld();
            }
        }
    }

    public void m_91152_(@Nullable Screen screen) {
        Screen old = f_91080_;
        if (old != null && screen != old) {
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Closing(old));
            old.m_7861_();
        }
        // A replacement screen set by an Opening listener is not used, unlike Forge, which opens
        // the event's new screen; a null screen just clears the current one, where vanilla opens
        // the title screen without a level or the death screen for a dead player.
        if (screen != null && MinecraftForge.EVENT_BUS.post(new ScreenEvent.Opening(screen))) {
            return;
        }
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
    }

    public float m_91296_() {
        return f_90991_.f_92518_;
    }

    public SoundManager m_91106_() {
        return f_91043_;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    public ModelManager m_91304_() {
        return modelManager;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }

    public Window m_91268_() {
        return window;
    }

    @Nullable
    public ClientPacketListener m_91403_() {
        return f_91074_ == null ? null : f_91074_.f_108617_;
    }
}
