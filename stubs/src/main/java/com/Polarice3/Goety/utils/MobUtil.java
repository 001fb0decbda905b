// Stand-in for Goety's MobUtil: only the members evdelio calls.
package com.Polarice3.Goety.utils;

import javax.annotation.Nullable;

import com.Polarice3.Goety.api.entities.IOwned;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;

public class MobUtil {
    @Nullable
    public static LivingEntity getLivingTarget(Entity entity) {
        return entity instanceof LivingEntity living ? living : null;
    }

    @Nullable
    public static LivingEntity getOwner(Entity entity) {
        return entity instanceof IOwned owned ? owned.getTrueOwner() : null;
    }

    // Summons live 30 to 120 seconds per duration level.
    public static int getSummonLifespan(ServerLevel level) {
        return 20 * (30 + level.f_46441_.m_188503_(90));
    }

    public static void moveDownToGround(Entity entity) {
        entity.m_6034_(entity.m_20185_(), BlockFinder.moveDownToGround(entity), entity.m_20189_());
    }

    public static void summonTame(Mob mob, Player owner) {
        if (mob instanceof IOwned owned) {
            owned.setTrueOwner(owner);
        }
    }

    public static void setBaseAttributes(@Nullable AttributeInstance instance, double value) {
        if (instance != null) {
            instance.m_22100_(value);
        }
    }
}
