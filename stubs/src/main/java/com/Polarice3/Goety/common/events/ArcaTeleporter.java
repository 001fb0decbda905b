// Stand-in for Goety's ArcaTeleporter: only the members evdelio calls.
package com.Polarice3.Goety.common.events;

import java.util.function.Function;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;

// Places the travelling entity at the given position in the destination level.
public class ArcaTeleporter implements ITeleporter {
    private final Vec3 pos;

    public ArcaTeleporter(Vec3 pos) {
        this.pos = pos;
    }

    @Override
    public Entity placeEntity(Entity entity, ServerLevel currentWorld, ServerLevel destWorld, float yaw,
                              Function<Boolean, Entity> repositionEntity) {
        Entity placed = repositionEntity.apply(false);
        placed.m_6021_(this.pos.f_82479_, this.pos.f_82480_, this.pos.f_82481_);
        return placed;
    }
}
