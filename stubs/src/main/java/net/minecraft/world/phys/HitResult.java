// Stand-in for Minecraft's HitResult: only the members evdelio calls.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 f_82445_;

    protected HitResult(Vec3 location) {
        this.f_82445_ = location;
    }

    // getLocation
    public Vec3 m_82450_() {
        return f_82445_;
    }

    // getType
    public abstract Type m_6662_();

    public enum Type {
        MISS, BLOCK, ENTITY
    }
}
