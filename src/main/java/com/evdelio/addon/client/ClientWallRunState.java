/*
 * Static client-side wall-run state. isActive holds while the wall normal has squared length of at
 * least 0.5 or grace ticks remain. tickGrace and tickSprintRetain each count down by one per call.
 */
package com.evdelio.addon.client;

import net.minecraft.world.phys.Vec3;

public class ClientWallRunState {
    public static Vec3 wallNormal = Vec3.f_82478_;
    public static float forwardInput = 0;
    public static float strafeInput = 0;
    public static boolean sprintDown = false;
    public static int graceTicks = 0;
    public static Vec3 lastWallNormal = Vec3.f_82478_;
    public static int sprintRetainTicks = 0;

    public static boolean isActive() {
        return wallNormal.m_82556_() >= 0.5 || graceTicks > 0;
    }

    public static boolean shouldSprint() {
        return isActive() || sprintRetainTicks > 0;
    }

    public static void applyGrace(int ticks) {
        graceTicks = ticks;
        lastWallNormal = wallNormal;
    }

    public static void tickGrace() {
        if (graceTicks > 0) {
            graceTicks--;
            // While grace lasts, a lost wall normal is restored from the saved one; after
            // applyGrace(3) it is restored at counts 2 and 1, not at 0.
            if (wallNormal.m_82556_() < 0.5 && graceTicks > 0) {
                wallNormal = lastWallNormal;
            }
        }
    }

    /** 递减冲刺保持的剩余 tick */
    public static void tickSprintRetain() {
        if (sprintRetainTicks > 0) {
            sprintRetainTicks--;
        }
    }
}
