/*
 * Freezes the client Timer while a time stop covers the player's current dimension. In its place
 * it replays a reduced client tick, counted by a separate timer, so input, screens, the GUI and a
 * permitted local player keep running. At the head of runTick the flags are combined into
 * ClientContext.isTimeStop_andSameDimension and the Timer's ms-per-tick is raised to 1.0E32F,
 * while getFrameTime returns the stored f_92518_. Just before the Forge render-tick-start event,
 * the same frame either replays the ticks or puts 50 ms back once the stop ends.
 */
package com.evdelio.addon.mixin;

import com.evdelio.addon.client.ClientContext;
import com.evdelio.addon.client.ClientLevelExpandedContext;
import com.evdelio.addon.common.time.TimeContext;
import com.evdelio.addon.common.time.TimeStopUtils;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.Timer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.InBedChatScreen;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.chat.ChatListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.tutorial.Tutorial;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin({Minecraft.class})
public abstract class MinecraftMixin {

    @Shadow @Nullable public LocalPlayer f_91074_;
    @Shadow @Nullable public ClientLevel f_91073_;
    @Shadow @Final public Gui f_91065_;
    @Shadow @Final public GameRenderer f_91063_;
    @Shadow @Nullable public Screen f_91080_;
    @Shadow @Final public Options f_91066_;
    @Shadow @Final public KeyboardHandler f_91068_;
    @Shadow @Final private Timer f_90991_;
    @Shadow private ProfilerFiller f_91026_;
    @Shadow private int f_91011_;
    @Shadow @Nullable private Overlay f_91081_;
    @Shadow private boolean f_91012_;
    @Shadow @Final private SoundManager f_91043_;
    @Shadow @Final private Tutorial f_91005_;
    @Shadow @Nullable public HitResult f_91077_;
    @Shadow @Nullable public MultiPlayerGameMode f_91072_;
    @Shadow @Final private ChatListener f_240378_;
    @Shadow @Nullable private IntegratedServer f_91007_;
    @Shadow private float f_91013_;

    @Shadow public abstract void m_91398_();
    @Shadow public abstract void m_91152_(@Nullable Screen screen);
    @Shadow protected abstract void m_91279_();

    // Recomputed every rendered frame; true when this frame replays manual ticks.
    @Unique private boolean gp$isTimeStop = false;

    @Inject(method = "runTick", at = @At("HEAD"))
    private void gp$runTickHead(boolean renderLevel, CallbackInfo ci) {
        ClientLevelExpandedContext ctx = ClientLevelExpandedContext.get();
        // Recomputed each frame: true only while a ClientLevelExpandedContext exists with a
        // non-null time-stop dimension. getFrameTime and the later injection read it.
        ClientContext.isTimeStop_andSameDimension = ctx != null && ctx.currentTimeStopDimension != null;
        if (TimeStopUtils.isTimeStop && ClientContext.isTimeStop_andSameDimension) {
            TimerAccessor acc = (TimerAccessor)this.f_90991_;
            // The later reset recognises a frozen Timer by this exact value.
            acc.gp$setMsPerTick(1.0E32F);
        }
    }

    @Inject(method = "getFrameTime", at = @At("HEAD"), cancellable = true)
    private void gp$getPartialTick(CallbackInfoReturnable<Float> cir) {
        if (TimeStopUtils.isTimeStop && ClientContext.isTimeStop_andSameDimension) {
            // Every render in a stopped frame gets this one fixed value instead of the normal
            // calculation.
            cir.setReturnValue(this.f_90991_.f_92518_);
        }
    }

    @Inject(method = "runTick", at = @At(value = "INVOKE", target = "Lnet/minecraftforge/event/ForgeEventFactory;onRenderTickStart(F)V", remap = false))
    private void gp$tickWhileTimeStopped(boolean renderLevel, CallbackInfo ci) {
        // Frames that skip level rendering neither advance the separate timer nor replay ticks.
        if (!renderLevel) return;

        // Advanced on every rendered frame, stop or not, so it keeps pace with real time while the
        // main Timer is frozen. The result is the replay count: 3 runs both loops below three
        // times, and 0 runs none.
        long elapsedTicks = TimeContext.Client.timer.m_92525_(Util.m_137550_());

        // Without a ClientLevel both flags are cleared, so leaving the world ends the stop and the
        // final branch restores the normal rate.
        if (this.f_91073_ == null && TimeStopUtils.isTimeStop) {
            ClientContext.isTimeStop_andSameDimension = false;
            TimeStopUtils.isTimeStop = false;
        }

        TimerAccessor acc = (TimerAccessor)this.f_90991_;
        this.gp$isTimeStop = TimeStopUtils.isTimeStop && ClientContext.isTimeStop_andSameDimension;

        // If this fails for any reason, including a missing game mode or player, control falls to
        // the rate reset at the end.
        if (this.gp$isTimeStop && this.f_91072_ != null && this.f_91074_ != null) {
            if (this.gp$isTimeStop && !this.f_91012_) {
                for (int i = 0; i < elapsedTicks; ++i) {
                    // m_91279_ runs only while no Overlay and no Screen is open.
                    if (this.f_91081_ == null && this.f_91080_ == null) {
                        this.f_91026_.m_6180_("keybindings");
                        this.m_91279_();
                        this.f_91026_.m_7238_();
                    }

                    this.f_91063_.m_109148_();

                    this.f_91026_.m_6180_("keyboard");
                    this.f_91068_.m_90931_();
                    this.f_91026_.m_7238_();

                    // With no Screen open, a player passing m_21224_ gets m_91152_(null) and one
                    // passing m_5803_ gets an InBedChatScreen. An open InBedChatScreen gets
                    // m_193839_ once m_5803_ turns false.
                    if (this.f_91073_ != null) {
                        if (this.f_91080_ == null && this.f_91074_ != null) {
                            if (this.f_91074_.m_21224_() && !(this.f_91080_ instanceof DeathScreen)) {
                                this.m_91152_(null);
                            } else if (this.f_91074_.m_5803_() && !(this.f_91080_ instanceof InBedChatScreen)) {
                                this.m_91152_(new InBedChatScreen());
                            }
                        } else if (this.f_91080_ instanceof InBedChatScreen inBed) {
                            if (this.f_91074_ != null && !this.f_91074_.m_5803_()) {
                                inBed.m_193839_();
                            }
                        }

                        if (this.f_91080_ != null) {
                            Screen.m_96579_(() -> this.f_91080_.m_86600_(),
                                    "Ticking screen", this.f_91080_.getClass().getCanonicalName());
                        }

                        // The GUI, chat, tutorial and game-mode steps need a player failing
                        // m_213877_ and m_21224_ who also passes m_5833_, m_7500_ or
                        // TimeStopUtils.canMove.
                        if (this.f_91074_ != null && !this.f_91074_.m_213877_() && !this.f_91074_.m_21224_()
                                && (this.f_91074_.m_5833_() || this.f_91074_.m_7500_() || TimeStopUtils.canMove(this.f_91074_))) {
                            // Decremented once per replayed tick and never taken below zero.
                            if (this.f_91011_ > 0) {
                                --this.f_91011_;
                            }

                            this.f_91026_.m_6180_("gui");
                            this.f_240378_.m_240688_();
                            this.f_91065_.m_193832_(false);

                            this.f_91026_.m_7238_();
                            this.f_91063_.m_109087_(1.0F);
                            this.f_91005_.m_120578_(this.f_91073_, this.f_91077_);
                            this.f_91026_.m_6180_("gameMode");
                            if (this.f_91072_ != null) {
                                this.f_91072_.m_105287_();
                            }

                            this.f_91026_.m_7238_();
                            if (!this.f_91066_.f_92063_) {
                                this.f_91065_.m_93091_();
                            }
                        }

                        if (this.f_91073_ != null && TimeStopUtils.canMove(this.f_91074_)) {
                            this.f_91073_.m_46653_(this.f_91073_::m_104639_, this.f_91074_);
                        }
                    }
                }

                // A DeathScreen gets one tick per frame, outside the loop.
                if (this.f_91080_ instanceof DeathScreen) {
                    this.f_91080_.m_86600_();
                }

                // One SoundManager call per replayed tick, made after all game ticks.
                for (int i = 0; i < elapsedTicks; ++i) {
                    this.f_91043_.m_120389_(true);
                }
            }
        } else if (Math.abs(acc.gp$getMsPerTick() - 1.0E32F) < 0.001F) {
            // The tolerance test matches only the 1.0E32F marker, so after a stop the rate returns
            // to 50 ms per tick (20 per second) and any other rate is left alone.
            acc.gp$setMsPerTick(50.0F);
        }
    }
}
