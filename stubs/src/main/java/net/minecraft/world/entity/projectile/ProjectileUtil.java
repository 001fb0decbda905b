// Stand-in for Minecraft's ProjectileUtil: only the members evdelio calls.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    // The entity in the box whose (slightly grown) bounds the segment from-to crosses first.
    @Nullable
    public static EntityHitResult m_37304_(Level level, Entity shooter, Vec3 from, Vec3 to, AABB box,
            Predicate<Entity> filter) {
        Entity best = null;
        double bestT = Double.MAX_VALUE;
        for (Entity e : level.m_6249_(shooter, box, filter)) {
            double t = clip(e.m_20191_().m_82400_(0.3), from, to);
            if (t >= 0.0 && t < bestT) {
                bestT = t;
                best = e;
            }
        }
        if (best == null) {
            return null;
        }
        Vec3 hit = from.m_82549_(to.m_82546_(from).m_82490_(bestT));
        return new EntityHitResult(best, hit);
    }

    // Slab test: fraction along the segment where it enters the box, or -1 when it misses.
    private static double clip(AABB b, Vec3 from, Vec3 to) {
        double[] lo = {b.f_82288_, b.f_82289_, b.f_82290_};
        double[] hi = {b.f_82291_, b.f_82292_, b.f_82293_};
        double[] p = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        // tMin starts at 0, so a segment that begins inside the grown box hits at its start; the
        // game's AABB.clip finds no entry face there and skips that entity.
        double tMin = 0.0;
        double tMax = 1.0;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9) {
                if (p[i] < lo[i] || p[i] > hi[i]) {
                    return -1.0;
                }
                continue;
            }
            double t1 = (lo[i] - p[i]) / d[i];
            double t2 = (hi[i] - p[i]) / d[i];
            tMin = Math.max(tMin, Math.min(t1, t2));
            tMax = Math.min(tMax, Math.max(t1, t2));
            if (tMin > tMax) {
                return -1.0;
            }
        }
        return tMin;
    }
}
