package com.evdelio.addon.client;

import com.evdelio.addon.common.block.CraterBlock;
import com.evdelio.addon.common.block.entity.CraterBlockEntity;
import com.evdelio.addon.init.ModBlocks;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Client-side handler for ground deformation effects.
 * Replaces ground blocks within a radius of the center point with randomly tilted crater blocks.
 * Uses CraterBlockEntity for rendering.
 */
@Mod.EventBusSubscriber(modid = "evdelio", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SlamGroundTiltHandler {

    private static final int MAX_LIFETIME = 60;
    private static final int SCAN_DOWN = 5;
    private static final int NUM_ZONES = 4;

    /**
     * Scans the disc of columns within deformRadius around center and turns one ground block per
     * column into a crater block that carries the original state and a random tilt. It does
     * nothing unless a level exists and passes the client-side check.
     */
    public static void startEffect(Vec3 center, double deformRadius) {
        Minecraft mc = Minecraft.m_91087_();
        Level level = mc.f_91073_;
        if (level == null || !level.m_5776_()) return;

        BlockPos centerPos = BlockPos.m_274446_(center);
        int baseY = centerPos.m_123342_();

        // Bouncing intensity coefficient: min(1/r², 0.1)
        double bounceCoef = Math.min(1.0 / (deformRadius * deformRadius), 0.1);
        // The radius is split into four equal rings. For example, radius 8 gives rings 2 blocks
        // wide.
        double zoneWidth = deformRadius / NUM_ZONES;

        // Rounding up makes the square cover the whole disc. The hDist check below trims the
        // corners.
        int scanHalf = (int) Math.ceil(deformRadius);

        // Collect all block positions to deform
        Map<BlockPos, BlockData> targets = new LinkedHashMap<>();

        for (int dx = -scanHalf; dx <= scanHalf; dx++) {
            for (int dz = -scanHalf; dz <= scanHalf; dz++) {
                double hDist = Math.sqrt(dx * dx + dz * dz);
                if (hDist > deformRadius) continue;

                int wx = centerPos.m_123341_() + dx;
                int wz = centerPos.m_123343_() + dz;

                BlockPos groundPos = findGroundPos(level, wx, baseY, wz);
                if (groundPos == null) continue;
                if (targets.containsKey(groundPos)) continue;

                BlockState state = level.m_8055_(groundPos);
                // Existing crater blocks are skipped so that a second slam never stores a crater
                // as another crater's original state.
                if (state.m_60795_() || state.m_60713_(Blocks.f_50752_) || state.m_60734_() instanceof CraterBlock) continue;

                // Tilt axis lies perpendicular to the radial direction, so blocks slope away from the center
                if (hDist < 0.01) continue; // skip exact center
                // This is the unit radial vector (dx, dz) / hDist turned by 90° in the horizontal
                // plane.
                float axisX = (float) (-dz / hDist);
                float axisZ = (float) (dx / hDist);

                // Rotate around this axis: up to 15° tilt depending on ring distance, plus ±5° random noise
                float angleDeg = (float) (hDist / deformRadius * 15.0 + level.f_46441_.m_188501_() * 10.0 - 5.0);

                // Build the composite transformation quaternion
                Quaternionf rotation = new Quaternionf().setAngleAxis(angleDeg * Mth.f_14130_, axisX, 0.0F, axisZ);

                // Add extra per-block jitter so it doesn't look perfectly flat
                rotation.mul(new Quaternionf().rotationX((level.f_46441_.m_188501_() * 15.0F - 7.5F) * Mth.f_14130_));
                rotation.mul(new Quaternionf().rotationY((level.f_46441_.m_188501_() * 40.0F - 20.0F) * Mth.f_14130_));
                rotation.mul(new Quaternionf().rotationZ((level.f_46441_.m_188501_() * 15.0F - 7.5F) * Mth.f_14130_));

                // Translation offset: blocks in the outer half of the crater get pushed up slightly
                float liftY = Math.max(0.0F, (float) (hDist / deformRadius) - 0.5f) * 0.5f;
                Vector3f translate = new Vector3f(0.0F, liftY, 0.0F);

                // Bouncing grows with the square of the distance from the center
                double bouncing = hDist * hDist * bounceCoef;

                // Ring → lifetime (outer rings last longer)
                int ringIndex = Math.min((int) (hDist / zoneWidth), NUM_ZONES - 1);
                int lifetime = MAX_LIFETIME - 15 + ringIndex * 5;

                targets.put(groundPos, new BlockData(state, rotation, translate, bouncing, lifetime));
            }
        }

        // Apply blocks
        for (var entry : targets.entrySet()) {
            BlockPos pos = entry.getKey();
            BlockData data = entry.getValue();

            // Place crater block
            level.m_7731_(pos, ModBlocks.CRATER.get().m_49966_(), 3);

            // Get block entity
            if (level.m_7702_(pos) instanceof CraterBlockEntity be) {
                // The block entity only exists after the crater block is placed. If it is not a
                // CraterBlockEntity, the data is dropped and the bare crater block stays.
                be.setData(data.state, data.rotation, data.translate, data.bouncing, data.lifetime);
            }
        }
    }

    /**
     * Checks startY and the four levels below it, top down, and returns the first non-air block
     * that passes the state test. It returns null when none does, and that column is then skipped.
     * Blocks above startY are never considered.
     */
    private static BlockPos findGroundPos(Level level, int x, int startY, int z) {
        for (int y = startY; y > startY - SCAN_DOWN; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = level.m_8055_(pos);
            if (!state.m_60795_() && state.m_60804_(level, pos)) {
                return pos;
            }
        }
        return null;
    }

    /**
     * Holds the original state and transform from the scan until the crater blocks are placed.
     */
    private record BlockData(BlockState state, Quaternionf rotation, Vector3f translate, double bouncing, int lifetime) {}
}
