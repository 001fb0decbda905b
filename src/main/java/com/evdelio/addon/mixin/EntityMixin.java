/*
 * Applies the shared time-stop state to entities. All three hooks do nothing while the static
 * TimeStopUtils.isTimeStop is false. Removing a living entity with a positive time-stop count
 * releases its stop through TimeStopUtils.use(false, ...). setPos and setPosRaw are cancelled for
 * non-player entities that TimeStopUtils reports in range and unable to move.
 */
package com.evdelio.addon.mixin;

import com.evdelio.addon.common.time.TimeStopEntityData;
import com.evdelio.addon.common.time.TimeStopUtils;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 时停控制实体的移动。
 */
@Mixin(net.minecraft.world.entity.Entity.class)
public abstract class EntityMixin {
    @Shadow
    public abstract Level m_9236_();

    /**
     * Each hook reads this field's f_46443_ flag to decide whether it runs.
     */
    @Shadow
    public Level f_19853_;

    @Shadow
    public abstract void m_20343_(double x, double y, double z);

    /**
     * 实体移除时解除其时停.
     */
    @Inject(at = @At("HEAD"), method = "setRemoved", cancellable = false)
    private void gp$setRemoved(net.minecraft.world.entity.Entity.RemovalReason reason, CallbackInfo ci) {
        if (!TimeStopUtils.isTimeStop) return;
        if (!((Object) this instanceof LivingEntity self)) return;
        // Only entities with a count above zero are released, and only when the level's f_46443_
        // is false.
        if (!(TimeStopEntityData.getTimeStopCount(self) > 0 && !f_19853_.f_46443_)) return;

        // The cast is reached only with f_46443_ false, the case the check above requires.
        ServerLevel serverLevel = (ServerLevel) f_19853_;
        TimeStopUtils.use(false, self);

        if (serverLevel.m_6907_().isEmpty()) {
            TimeStopUtils.isTimeStop = true;
        }
    }

    /**
     * 不可移动实体不被移动
     */
    @Inject(at = @At("HEAD"), method = "setPos", cancellable = true)
    private void gp$setPos(Vec3 pos, CallbackInfo ci) {
        if (f_19853_.f_46443_) return;

        net.minecraft.world.entity.Entity self = (net.minecraft.world.entity.Entity) (Object) this;
        // Players are never blocked by this hook.
        if (self instanceof Player) return;

        if (!TimeStopUtils.isTimeStop) return;
        // Entities outside TimeStopUtils.isInRange keep moving.
        if (!TimeStopUtils.isInRange(self)) return;

        if (!TimeStopUtils.canMove(self)) {
            // Cancelling at HEAD leaves the position fields untouched.
            ci.cancel();
        }
    }

    /**
     * Same checks as setPos for the raw coordinate setter, so a blocked entity cannot be moved
     * through either method.
     */
    @Inject(at = @At("HEAD"), method = "setPosRaw", cancellable = true)
    private void gp$setPosRaw(double x, double y, double z, CallbackInfo ci) {
        if (f_19853_.f_46443_) return;

        net.minecraft.world.entity.Entity self = (net.minecraft.world.entity.Entity) (Object) this;
        if (self instanceof Player) return;

        if (!TimeStopUtils.isTimeStop) return;
        if (!TimeStopUtils.isInRange(self)) return;

        if (!TimeStopUtils.canMove(self)) {
            ci.cancel();
        }
    }

}
