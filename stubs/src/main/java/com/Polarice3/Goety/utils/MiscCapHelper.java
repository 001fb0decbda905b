// Stand-in for Goety's MiscCapHelper: only the members evdelio calls.
package com.Polarice3.Goety.utils;

import net.minecraft.world.entity.LivingEntity;

public class MiscCapHelper {
    public static final String TAG_SHAKE_TIME = "goety.shake_time";

    // Camera shake ticks, kept in the entity's persistent data.
    public static void setShakeTime(LivingEntity living, int ticks) {
        living.getPersistentData().m_128405_(TAG_SHAKE_TIME, ticks);
    }
}
