// Stand-in for Goety's EyeItemEntity: only the members evdelio calls.
package com.Polarice3.Goety.common.entities.projectiles;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

// A thrown eye that flies toward a signalled position.
public class EyeItemEntity extends Entity {
    private BlockPos target;

    public EyeItemEntity(EntityType<? extends EyeItemEntity> type, Level level) {
        super(type, level);
    }

    public void signalTo(BlockPos pos) {
        this.target = pos;
    }
}
