package com.evdelio.addon.mixin;

import com.evdelio.addon.common.LevelEC;
import com.evdelio.addon.common.ServerExpandedContext;
import com.evdelio.addon.config.ModConfig;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The time stop's hooks at the head of each server level's tick: the server's watchdog, then the level's context.
 */
@Mixin(ServerLevel.class)
public abstract class ServerLevelTickMixin {

    @Unique
    private static final Map<MinecraftServer, ServerExpandedContext> gp$contexts = new WeakHashMap<>();

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void gp$tickHead(BooleanSupplier hasTimeLeft, CallbackInfo ci) {
        ServerLevel level = (ServerLevel) (Object) this;
        // Stop counts exist only with the countdown; without it the owner's leaving shows as a level with no player.
        if (ModConfig.TIME_STOP_COUNTDOWN_ENABLED.get() || level.m_6907_().isEmpty()) {
            gp$contexts.computeIfAbsent(level.m_7654_(), ServerExpandedContext::new).serverTickHead(level);
        }
        ((LevelEC) level).gp$levelECData().tickHead(hasTimeLeft, ci);
    }
}
