package com.evdelio.addon.common.utils;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Declarative registry of traversable dimension pairs.
 *
 * To add a new pair, add one entry to {@link #PAIRS}.
 * The {@code aToBScale} is the factor applied to horizontal coordinates when going from A to B.
 */
public class RiftUtil {

    private record DimensionPair(
            ResourceKey<Level> dimA,
            ResourceKey<Level> dimB,
            double aToBScale
    ) {
        /**
         * Returns null for a null dimension or one outside this pair.
         */
        ResourceKey<Level> partner(ResourceKey<Level> dim) {
            if (dim != null && dim.equals(dimA)) return dimB;
            if (dim != null && dim.equals(dimB)) return dimA;
            return null;
        }

        double scaleTo(ResourceKey<Level> from, ResourceKey<Level> to) {
            if (from.equals(dimA) && to.equals(dimB)) return aToBScale;
            // The reverse direction uses the reciprocal, so 0.125 becomes 8.0.
            if (from.equals(dimB) && to.equals(dimA)) return 1.0 / aToBScale;
            return 1.0;
        }
    }

    private static final List<DimensionPair> PAIRS = List.of(
            new DimensionPair(Level.f_46428_, Level.f_46429_, 0.125) // nether 1/8 scale
    );

    // ── Public API ────────────────────────────────────────────────────────────

    public static ResourceKey<Level> getPartner(ResourceKey<Level> current) {
        // The first pair containing the dimension wins, so a dimension listed in several pairs
        // only reaches its first partner.
        for (DimensionPair pair : PAIRS) {
            ResourceKey<Level> partner = pair.partner(current);
            if (partner != null) return partner;
        }
        // Null means the dimension has no partner; isRiftable depends on this.
        return null;
    }

    public static boolean isRiftable(ResourceKey<Level> dim) {
        return getPartner(dim) != null;
    }

    /** Maps coordinates from {@code from} to {@code to} using the registered scale. */
    public static Vec3 mapCoordinates(Vec3 pos, ResourceKey<Level> from, ResourceKey<Level> to) {
        for (DimensionPair pair : PAIRS) {
            ResourceKey<Level> partner = pair.partner(from);
            if (partner != null && partner.equals(to)) {
                double scale = pair.scaleTo(from, to);
                // Only x and z are scaled, so (800, 64, -160) maps to (100, 64, -20) at 0.125.
                return new Vec3(pos.f_82479_ * scale, pos.f_82480_, pos.f_82481_ * scale);
            }
        }
        // Also covers unpaired dimensions and a target that is not the partner.
        return pos; // no mapping — return unchanged
    }
}
