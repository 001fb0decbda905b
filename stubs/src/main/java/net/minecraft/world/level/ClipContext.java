// Stand-in for Minecraft's ClipContext: only the members evdelio calls.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    @Nullable
    private final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }

    // getFrom
    public Vec3 m_45702_() {
        return from;
    }

    // getTo
    public Vec3 m_45693_() {
        return to;
    }

    Block block() {
        return block;
    }

    Fluid fluid() {
        return fluid;
    }

    // Which block shape a ray stops at.
    public enum Block {
        COLLIDER, OUTLINE
    }

    // Which fluids a ray stops at.
    public enum Fluid {
        NONE, SOURCE_ONLY, ANY
    }
}
