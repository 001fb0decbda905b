/*
 * Detects walls beside a living entity on the four horizontal axis directions and derives values
 * for clinging to them. A side counts as a wall only when both a thin box at the feet and one at
 * the head, stretched toward that side, collide. getWallDirection sums all such sides into one
 * vector, while findBestWallDirection keeps the single side whose wall a small outward probe
 * reaches first. projectOnPlane and getWallFriction then work from such a direction.
 */
package com.evdelio.addon.common.utils;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 贴墙工具类
 * <p>
 * 用于检测实体是否在墙旁，以及计算贴墙时的参数
 * </p>
 */
public class WallUtil {
    
    /**
     * 检测实体周围的墙壁方向
     * <p>
     * 从多个方向检测碰撞
     * </p>
     *
     * @param entity 实体
     * @param range  检测范围
     * @return 墙壁法线方向，如果没有墙壁返回 null
     */
    @Nullable
    public static Vec3 getWallDirection(LivingEntity entity, double range) {
        // 使用更宽的碰撞箱来检测墙壁
        double width = entity.m_20205_() * 0.4;
        // Both boxes reach 0.4 of the entity width on each side of its position and differ only in
        // height: the feet box spans the lowest 30% of the entity, the head box the top 15%.
        Vec3 pos = entity.m_20182_();

        // 上下两个检测框（脚下和头部）
        List<AABB> boxes = Arrays.asList(
                new AABB(pos.f_82479_ - width, pos.f_82480_, pos.f_82481_ - width, pos.f_82479_ + width,
                        pos.f_82480_ + entity.m_20206_() * 0.3, pos.f_82481_ + width),
                new AABB(pos.f_82479_ - width, pos.f_82480_ + entity.m_20206_() * 0.85, pos.f_82481_ - width,
                        pos.f_82479_ + width, pos.f_82480_ + entity.m_20206_(), pos.f_82481_ + width));

        // Each counter ends at +1, -1 or 0; blocked sides on both ends of one axis cancel to 0.
        int wallX = 0;
        int wallZ = 0;

        // X 轴方向检测 (两个盒子都被阻挡)
        if (boxes.stream().noneMatch(b -> entity.m_9236_().m_45772_(b.m_82363_(range, 0, 0)))) {
            wallX++;
        }
        if (boxes.stream().noneMatch(b -> entity.m_9236_().m_45772_(b.m_82363_(-range, 0, 0)))) {
            wallX--;
        }
        // Z 轴方向检测 (两个盒子都被阻挡)
        if (boxes.stream().noneMatch(b -> entity.m_9236_().m_45772_(b.m_82363_(0, 0, range)))) {
            wallZ++;
        }
        if (boxes.stream().noneMatch(b -> entity.m_9236_().m_45772_(b.m_82363_(0, 0, -range)))) {
            wallZ--;
        }

        // Example: walls on +X and +Z give (1, 0, 1), which points toward the walls and is not
        // normalized; walls only on +X and -X give null.
        if (wallX == 0 && wallZ == 0) {
            return null;
        }
        return new Vec3(wallX, 0, wallZ);
    }

    /**
     * 将向量投影到以法线定义的平面上
     * 
     * @param vector  原始向量
     * @param normal  墙面法线
     * @return 投影后的方向向量
     */
    public static Vec3 projectOnPlane(Vec3 vector, Vec3 normal) {
        // Computes v - n*(v.n), which removes the whole normal part only when normal has length 1;
        // e.g. v = (2, 0, 3) with n = (1, 0, 0) gives dot 2 and result (0, 0, 3).
        return vector.m_82546_(normal.m_82490_(vector.m_82526_(normal)));
    }

    public static boolean hasAdjacentWall(LivingEntity entity) {
        // Uses a half-block reach; also false when the only walls face each other across an axis,
        // since those cancel in getWallDirection.
        return getWallDirection(entity, 0.5) != null;
    }

    /**
     * 找到最佳的贴墙方向 (即朝墙壁方向)
     * 返回所有可抓的墙面中最近的那个
     *
     * @param entity 实体
     * @param range  检测范围
     * @return 最佳贴墙方向，没有则返回 null
     */
    @Nullable
    public static Vec3 findBestWallDirection(LivingEntity entity, double range) {
        double width = entity.m_20205_() * 0.4;
        Vec3 pos = entity.m_20182_();

        // Same feet and head boxes as getWallDirection, so both methods agree on which sides count
        // as blocked.
        List<AABB> boxes = Arrays.asList(
                new AABB(pos.f_82479_ - width, pos.f_82480_, pos.f_82481_ - width,
                        pos.f_82479_ + width, pos.f_82480_ + entity.m_20206_() * 0.3, pos.f_82481_ + width),
                new AABB(pos.f_82479_ - width, pos.f_82480_ + entity.m_20206_() * 0.85, pos.f_82481_ - width,
                        pos.f_82479_ + width, pos.f_82480_ + entity.m_20206_(), pos.f_82481_ + width));

        record DirWithDist(Vec3 dir, double dist) {}
        DirWithDist best = null;

        // 检测4个水平方向
        Vec3[][] candidates = {
            // {墙面方向, 检测偏移}
            {new Vec3(1, 0, 0), new Vec3(range, 0, 0)},   // X+
            {new Vec3(-1, 0, 0), new Vec3(-range, 0, 0)},  // X-
            {new Vec3(0, 0, 1), new Vec3(0, 0, range)},    // Z+
            {new Vec3(0, 0, -1), new Vec3(0, 0, -range)},  // Z-
        };

        // Sides are tried in X+, X-, Z+, Z- order with a strict comparison, so equal distances
        // keep the earlier side, and the result is always one unit axis vector.
        for (var c : candidates) {
            // 两个检测框朝该方向扩展后都发生碰撞 → 这是墙的位置
            boolean blocked = boxes.stream().noneMatch(b ->
                    entity.m_9236_().m_45772_(b.m_82369_(c[1])));
            if (blocked) {
                // 从实体到墙面的距离
                double dist = measureWallDist(entity, c[0], range);
                if (best == null || dist < best.dist) {
                    best = new DirWithDist(c[0], dist);
                }
            }
        }
        return best != null ? best.dir : null;
    }

    /**
     * 测量从实体当前位置到指定方向墙面的距离
     */
    private static double measureWallDist(LivingEntity entity, Vec3 dir, double maxRange) {
        double step = 0.1;
        Vec3 pos = entity.m_20182_();
        // Steps 0.1 at a time at foot height, testing a 0.4-wide cube around each point, and
        // returns the first distance where it collides, or maxRange if none does.
        for (double d = step; d <= maxRange; d += step) {
            Vec3 check = pos.m_82549_(dir.m_82490_(d));
            if (!entity.m_9236_().m_45772_(
                    new AABB(check, check).m_82400_(0.2))) {
                return d;
            }
        }
        return maxRange;
    }

    /**
     * 获取实体轴向附近墙面的摩擦力
     * 
     * @param entity    实体
     * @param wallNormal 墙面法线
     * @return 摩擦力（方块摩擦系数）
     */
    public static float getWallFriction(LivingEntity entity, Vec3 wallNormal) {
        Vec3 pos = entity.m_20182_();
        // Samples the block half a block toward the wall at foot height, floored to block
        // coordinates; e.g. x = 10.7 with normal (1, 0, 0) gives 11.2 and reads block x 11.
        BlockPos targetPos = BlockPos.m_274561_(
                pos.f_82479_ + wallNormal.f_82479_ * 0.5,
                pos.f_82480_,
                pos.f_82481_ + wallNormal.f_82481_ * 0.5);

        BlockState blockState = entity.m_9236_().m_8055_(targetPos);
        return blockState.m_60734_().m_49958_();
    }
}
