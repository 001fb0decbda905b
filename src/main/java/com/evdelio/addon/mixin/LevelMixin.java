/*
 * Gives every Level a lazily built expanded context, with a setter that replaces it.
 */
package com.evdelio.addon.mixin;

import com.evdelio.addon.client.ClientLevelExpandedContext;
import com.evdelio.addon.common.LevelEC;
import com.evdelio.addon.common.time.LevelExpandedContext;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * 让每个世界带上扩展上下文（客户端世界为 ClientLevelExpandedContext）。
 */
@Mixin(Level.class)
public abstract class LevelMixin implements LevelEC {

    @Unique
    private LevelExpandedContext gp$ecData;

    @Override
    public LevelExpandedContext gp$levelECData() {
        // Built on first request, using the client context when the level's f_46443_ flag is set;
        // setting null makes the next request build a fresh one.
        if (gp$ecData == null) {
            Level level = (Level) (Object) this;
            gp$ecData = level.f_46443_ ? new ClientLevelExpandedContext(level) : new LevelExpandedContext(level);
        }
        return gp$ecData;
    }

    @Override
    public void gp$setECData(LevelExpandedContext data) {
        gp$ecData = data;
    }
}
