// Stand-in for Goety's CameraShake: only the members evdelio calls.
package com.Polarice3.Goety.common.entities.util;

import com.Polarice3.Goety.utils.MiscCapHelper;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class CameraShake {
    // Shakes the camera of every player within the radius for the duration.
    public static void cameraShake(Level level, Vec3 pos, float radius, float magnitude, int duration, int fadeDuration) {
        AABB area = new AABB(pos.f_82479_ - radius, pos.f_82480_ - radius, pos.f_82481_ - radius,
                pos.f_82479_ + radius, pos.f_82480_ + radius, pos.f_82481_ + radius);
        for (Player player : level.m_6443_(Player.class, area, p -> true)) {
            MiscCapHelper.setShakeTime(player, duration + fadeDuration);
        }
    }
}
