package com.evdelio.addon.common.time;

import net.minecraft.client.Timer;

/**
 * 时停期间仍按真实时间走的计时器与时停开始时刻。
 */
public class TimeContext {

    public static class Client {
        /** 不受时停影响的客户端计时器（20 tick/s） */
        public static final Timer timer = new Timer(20.0F, 0L);
        /** 时停开始时的 GLFW 时间（毫秒），0 表示未记录 */
        public static long timeStopGLFW;
    }
}
