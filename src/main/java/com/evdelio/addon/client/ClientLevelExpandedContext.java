/*
 * Client-side per-level context that records which dimension is currently time-stopped; get()
 * reaches the instance held by the client's current level through the LevelEC interface.
 */
package com.evdelio.addon.client;

import com.evdelio.addon.common.LevelEC;
import com.evdelio.addon.common.time.LevelExpandedContext;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * 客户端世界的扩展上下文：记录当前处于时停的维度。
 */
public class ClientLevelExpandedContext extends LevelExpandedContext {
    public ResourceKey<Level> currentTimeStopDimension;

    public ClientLevelExpandedContext(Level level) {
        super(level);
    }

    public static ClientLevelExpandedContext get() {
        Level level = Minecraft.m_91087_().f_91073_;
        // Returns null while the client has no level loaded.
        if (level == null) return null;
        return (ClientLevelExpandedContext) ((LevelEC) level).gp$levelECData();
    }
}
