/*
 * Finds structures and moves a player near them. A structure position comes from a tag search or
 * from the first non-player marker on a map item. findSafeNearStructure then walks rings of
 * candidate columns, asks the respawn-anchor stand-up check for a spot and rejects any spot with
 * the lava-tag fluid nearby. teleportPlayer moves the player there, going through a teleporter
 * when the dimension differs. Three volatile static fields hold a pending eye capture; this class
 * only declares them.
 */
package com.evdelio.addon.common.utils;

import com.Polarice3.Goety.common.events.ArcaTeleporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class GatewayUtil {

    /**
     * Static state that every caller shares. Volatile makes each write visible to other threads at
     * once, but the three fields are independent and are never updated together.
     */
    public static volatile boolean pendingEyeCapture = false;
    @Nullable
    public static volatile net.minecraft.core.BlockPos pendingEyePos = null;
    @Nullable
    public static volatile TagKey<Structure> pendingEyeTag = null;

    // True when the stored failed safe search (x, y, z, dim) was at this very target in this level
    public static boolean isFailedTarget(CompoundTag posTag, BlockPos target, Level level) {
        // Matches only when all three stored coordinates equal the target and the stored "dim"
        // string equals the level's dimension location as text.
        return new BlockPos(posTag.m_128451_("x"), posTag.m_128451_("y"), posTag.m_128451_("z")).equals(target)
                && posTag.m_128461_("dim").equals(level.m_46472_().m_135782_().toString());
    }

    @Nullable
    public static BlockPos findNearestStructure(ServerLevel level, TagKey<Structure> tag, BlockPos origin) {
        // The search is called with 100 and false; a null result means no structure was found.
        return level.m_215011_(tag, origin, 100, false);
    }

    @Nullable
    public static AABB getStructureBoundingBox(ServerLevel level, BlockPos pos, TagKey<Structure> tag) {
        StructureStart start = level.m_215010_().m_220491_(pos, tag);
        if (start == null || start == StructureStart.f_73561_) return null;
        var bb = start.m_73601_();
        // Each maximum gets +1 so the box covers its last block in full. A box spanning x 10..20
        // becomes 10.0..21.0.
        return new AABB(bb.m_162395_(), bb.m_162396_(), bb.m_162398_(),
                bb.m_162399_() + 1, bb.m_162400_() + 1, bb.m_162401_() + 1);
    }

    public static boolean isMapWithMarker(ItemStack stack, ServerLevel level) {
        // Only the item Items.f_42573_ counts. Anything else, or a map with no saved data, gives
        // false.
        if (!stack.m_150930_(Items.f_42573_)) return false;
        MapItemSavedData data = MapItem.m_42853_(stack, level);
        if (data == null) return false;
        // True if any decoration is a real marker rather than a player or frame indicator
        return data.m_164811_().stream().anyMatch(deco ->
                deco.m_77803_() != MapDecoration.Type.PLAYER &&
                        deco.m_77803_() != MapDecoration.Type.FRAME &&
                        deco.m_77803_() != MapDecoration.Type.PLAYER_OFF_MAP &&
                        deco.m_77803_() != MapDecoration.Type.PLAYER_OFF_LIMITS
        );
    }

    @Nullable
    public static BlockPos readMapTarget(ItemStack stack, ServerLevel level) {
        if (!stack.m_150930_(Items.f_42573_)) return null;
        MapItemSavedData data = MapItem.m_42853_(stack, level);
        if (data == null) return null;
        ServerLevel targetLevel = level;
        // The height lookup uses the map's own dimension when the server knows it, and otherwise
        // falls back to the given level.
        if (level.m_7654_() != null) {
            ServerLevel mapDimLevel = level.m_7654_().m_129880_(data.f_77887_);
            if (mapDimLevel != null) targetLevel = mapDimLevel;
        }
        // The first decoration that is not a player or frame indicator wins.
        for (MapDecoration deco : data.m_164811_()) {
            if (deco.m_77803_() == MapDecoration.Type.PLAYER ||
                    deco.m_77803_() == MapDecoration.Type.FRAME ||
                    deco.m_77803_() == MapDecoration.Type.PLAYER_OFF_MAP ||
                    deco.m_77803_() == MapDecoration.Type.PLAYER_OFF_LIMITS) continue;
            int scaleMul = 1 << data.f_77890_;
            // Decoration coordinates are half-pixels from the map origin, so halving and
            // multiplying by 2^shift gives blocks. With shift 2 (scaleMul 4) and a decoration x of
            // 40: 40/2.0*4 = 80, plus the map's X origin. The int cast truncates toward zero.
            int worldX = (int) ((deco.m_77804_() / 2.0F) * scaleMul) + data.f_256718_;
            int worldZ = (int) ((deco.m_77805_() / 2.0F) * scaleMul) + data.f_256789_;
            // Y is read from the WORLD_SURFACE heightmap of the chosen level at that column.
            int worldY = targetLevel.m_5452_(Heightmap.Types.WORLD_SURFACE, new BlockPos(worldX, 0, worldZ)).m_123342_();
            return new BlockPos(worldX, worldY, worldZ);
        }
        return null;
    }

    @Deprecated
    @Nullable
    public static BlockPos findSafeTeleportPos(ServerLevel level, AABB structureBounds, Player player) {
        // Tries rings of radius 20 to 50 in steps of 5 around the box center and skips candidates
        // inside the box in X/Z. Each column is scanned from maxY down to minY. maxY is the box
        // top + 3, capped at the build limit; minY is the box bottom − 5, kept at or above the
        // level minimum.
        BlockPos center = BlockPos.m_274446_(structureBounds.m_82399_());
        int minY = Math.max(level.m_141937_(), (int) structureBounds.f_82289_ - 5);
        int maxY = Math.min(level.m_151558_(), (int) structureBounds.f_82292_ + 3);
        for (int radius = 20; radius <= 50; radius += 5) {
            for (BlockPos candidate : perimeterCandidates(center, radius)) {
                if (isInsideStructureBounds(structureBounds, candidate)) continue;
                BlockPos safe = checkPositionVertical(level, candidate, maxY, minY);
                if (safe != null) return safe;
            }
        }
        return null;
    }

    @Nullable
    public static BlockPos findSafeNearStructure(ServerLevel level, BlockPos structPos, Player player) {
        int seaLevel = level.m_5736_();
        // Radii run 0, 3, 6 … 18, so 20 itself is never reached. For each column the surface is
        // tried first, then the ocean floor, then sea level, and the first acceptable spot is
        // returned.
        for (int radius = 0; radius <= 20; radius += 3) {
            List<BlockPos> candidates = perimeterCandidates(structPos, radius);
            for (BlockPos xzPos : candidates) {
                BlockPos found = tryStandAtHeightmap(level, xzPos, Heightmap.Types.MOTION_BLOCKING, 1, -5);
                if (found != null) return found;
                found = tryStandAtHeightmap(level, xzPos, Heightmap.Types.OCEAN_FLOOR, 1, -3);
                if (found != null) return found;
                found = tryStandAtSeaLevel(level, xzPos, seaLevel);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Nullable
    private static BlockPos tryStandAtHeightmap(ServerLevel level, BlockPos xzPos, Heightmap.Types type, int startDy, int endDy) {
        BlockPos hmPos = level.m_5452_(type, xzPos);
        // A heightmap at or below the level's minimum height means an empty column, so nothing is
        // tried.
        if (hmPos.m_123342_() <= level.m_141937_()) return null;
        // Scans from startDy above the heightmap Y down to endDy below it. For example, +1 down to
        // −5 covers seven heights.
        for (int dy = startDy; dy >= endDy; dy--) {
            BlockPos candidate = hmPos.m_175288_(hmPos.m_123342_() + dy);
            // The respawn-anchor check returns an empty Optional when there is no standing spot.
            // Otherwise its position is converted back to a block position and tested for lava.
            var safe = RespawnAnchorBlock.m_55839_(EntityType.f_20532_, level, candidate);
            if (!safe.isEmpty()) {
                BlockPos safePos = BlockPos.m_274446_(safe.get());
                if (!hasLavaAt(level, safePos)) return safePos;
            }
        }
        return null;
    }

    @Nullable
    private static BlockPos tryStandAtSeaLevel(ServerLevel level, BlockPos xzPos, int seaLevel) {
        for (int dy = 1; dy >= -1; dy--) {
            BlockPos candidate = xzPos.m_175288_(seaLevel + dy);
            var safe = RespawnAnchorBlock.m_55839_(EntityType.f_20532_, level, candidate);
            if (!safe.isEmpty()) {
                BlockPos safePos = BlockPos.m_274446_(safe.get());
                if (!hasLavaAt(level, safePos)) return safePos;
            }
        }
        return null;
    }

    @Nullable
    private static BlockPos checkPositionVertical(ServerLevel level, BlockPos xzPos, int startY, int stopY) {
        for (int y = startY; y >= stopY; y--) {
            BlockPos candidate = xzPos.m_175288_(y);
            var safe = RespawnAnchorBlock.m_55839_(EntityType.f_20532_, level, candidate);
            if (!safe.isEmpty()) {
                BlockPos safePos = BlockPos.m_274446_(safe.get());
                if (!hasLavaAt(level, safePos)) return safePos;
            }
        }
        // When the full vertical scan finds nothing, falls back to the MOTION_BLOCKING heightmap
        // and the five blocks below it.
        BlockPos heightmapPos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING, xzPos);
        if (heightmapPos.m_123342_() > level.m_141937_()) {
            int y = heightmapPos.m_123342_();
            for (int dy = 0; dy >= -5; dy--) {
                BlockPos candidate = heightmapPos.m_175288_(y + dy);
                var safe = RespawnAnchorBlock.m_55839_(EntityType.f_20532_, level, candidate);
                if (!safe.isEmpty()) {
                    BlockPos safePos = BlockPos.m_274446_(safe.get());
                    if (!hasLavaAt(level, safePos)) return safePos;
                }
            }
        }
        return null;
    }

    private static List<BlockPos> perimeterCandidates(BlockPos center, int radius) {
        List<BlockPos> list = new ArrayList<>();
        // Radius 0 yields only the center. Radii below 10 yield the four axis points, and 10 or
        // more adds the four corners for eight in all. The order +X, −X, +Z, −Z, then corners,
        // decides which spot callers pick first.
        if (radius == 0) { list.add(center); return list; }
        list.add(center.m_7918_(radius, 0, 0));
        list.add(center.m_7918_(-radius, 0, 0));
        list.add(center.m_7918_(0, 0, radius));
        list.add(center.m_7918_(0, 0, -radius));
        if (radius >= 10) {
            list.add(center.m_7918_(radius, 0, radius));
            list.add(center.m_7918_(radius, 0, -radius));
            list.add(center.m_7918_(-radius, 0, radius));
            list.add(center.m_7918_(-radius, 0, -radius));
        }
        return list;
    }

    private static boolean isInsideStructureBounds(AABB bounds, BlockPos pos) {
        // Checks X and Z only, inclusive at both ends. Y is ignored, so a column above or below
        // the box still counts as inside.
        return bounds.f_82288_ <= pos.m_123341_() && pos.m_123341_() <= bounds.f_82291_
                && bounds.f_82290_ <= pos.m_123343_() && pos.m_123343_() <= bounds.f_82293_;
    }

    private static boolean hasLavaAt(ServerLevel level, BlockPos pos) {
        // Checks the nine positions of the 3×3 square at pos's height, then pos.m_7495_(), against
        // the fluid tag f_13132_.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (level.m_6425_(pos.m_7918_(dx, 0, dz)).m_205070_(FluidTags.f_13132_)) return true;
            }
        }
        return level.m_6425_(pos.m_7495_()).m_205070_(FluidTags.f_13132_);
    }

    public static boolean teleportPlayer(ServerLevel targetLevel, Player player, Vec3 pos) {
        // If the dimension differs, the player is cast to ServerPlayer and moved through an
        // ArcaTeleporter built on the target position. Otherwise it is moved directly with an
        // empty flag set and its current two rotation values. The method returns true in both
        // cases.
        if (player.m_9236_().m_46472_() != targetLevel.m_46472_()) {
            ArcaTeleporter teleporter = new ArcaTeleporter(pos);
            ((ServerPlayer) player).changeDimension(targetLevel, teleporter);
        } else {
            player.m_264318_(targetLevel, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    Set.of(), player.m_146908_(), player.m_146909_());
        }
        return true;
    }
}
