/*
 * Client-side switch for the time-stop state. enable sets the shared time-stop flags, records the
 * current level's dimension and stamps the start time in milliseconds; disable clears the flags
 * and the dimension.
 */
package com.evdelio.addon.client;

import com.evdelio.addon.common.time.TimeContext;
import com.evdelio.addon.common.time.TimeStopUtils;

import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

public class TimeStopUtilsWrapped {

    public static void enable(int id) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Without a loaded level there is no dimension to record, so enable does nothing at all.
        if (minecraft.f_91073_ == null) return;
        minecraft.m_91106_().m_120391_();
        TimeStopUtils.isTimeStop = true;
        ClientContext.isTimeStop_andSameDimension = true;
        // Record which dimension the time stop started in
        ClientLevelExpandedContext ctx = ClientLevelExpandedContext.get();
        if (ctx != null) {
            ctx.currentTimeStopDimension = minecraft.f_91073_.m_46472_();
        }
        // Zero means no start time is recorded yet, so repeated enable calls keep the first stamp;
        // disable never resets it.
        if (TimeContext.Client.timeStopGLFW == 0) {
            TimeContext.Client.timeStopGLFW = (long) (GLFW.glfwGetTime() * 1000);
        }
    }

    public static void disable() {
        TimeStopUtils.isTimeStop = false;
        Minecraft.m_91087_().m_91106_().m_120407_();
        ClientContext.isTimeStop_andSameDimension = false;
        // Clear dimension tracker
        ClientLevelExpandedContext ctx = ClientLevelExpandedContext.get();
        if (ctx != null) {
            ctx.currentTimeStopDimension = null;
        }
    }
}
