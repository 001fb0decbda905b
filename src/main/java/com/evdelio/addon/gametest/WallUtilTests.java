package com.evdelio.addon.gametest;

import com.evdelio.addon.common.utils.WallUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * In-game GameTests for WallUtil.
 *
 * Coverage:
 *   - projectOnPlane() math: normal plane, perpendicular, degenerate (collinear)
 *   - hasAdjacentWall() detection via a block placed next to the mock player
 */
@Mod.EventBusSubscriber(modid = "evdelio", bus = Mod.EventBusSubscriber.Bus.MOD)
public class WallUtilTests {

    @SubscribeEvent
    public static void registerTests(RegisterGameTestsEvent event) {
        event.register(WallUtilTests.class);
    }

    // ─── projectOnPlane ──────────────────────────────────────────────────────

    /**
     * projectOnPlane(v, +Z normal):
     * vector (1, 2, 3) → stays (1, 2, 0) — Z component removed.
     */
    @GameTest(m_177042_ = 200)
    public static void testProjectOnPlane(GameTestHelper helper) {
        // The normal has unit length, so the expected value is v − (v·n)n with no division. Here
        // the dot product is 3, so (1,2,3) − 3·(0,0,1) = (1,2,0).
        Vec3 normal = new Vec3(0, 0, 1);
        Vec3 vec = new Vec3(1, 2, 3);
        Vec3 projected = WallUtil.projectOnPlane(vec, normal);

        // Each component is compared within 0.001 rather than exactly, which allows for
        // floating-point rounding in the projection.
        if (Math.abs(projected.f_82479_ - 1) > 0.001
            || Math.abs(projected.f_82480_ - 2) > 0.001
            || Math.abs(projected.f_82481_)     > 0.001
        ) {
            // Return here so the success call at the end is never reached after a mismatch.
            helper.m_177284_("projectOnPlane failed: expected (1,2,0) got " + projected);
            return;
        }
        helper.m_177412_();
    }

    /**
     * projectOnPlane() projecting a vector parallel to the normal → zero vector.
     */
    @GameTest(m_177042_ = 200)
    public static void testProjectOnPlaneCollinear(GameTestHelper helper) {
        // The dot product is 5, so (5,0,0) − 5·(1,0,0) = (0,0,0).
        Vec3 normal = new Vec3(1, 0, 0);
        Vec3 vec = new Vec3(5, 0, 0); // parallel to normal → projects to zero
        Vec3 projected = WallUtil.projectOnPlane(vec, normal);
        // Uses the same 0.001 tolerance as the other projection tests, so a near-zero result still
        // passes.
        if (projected.m_82556_() > 0.001) {
            helper.m_177284_("projectOnPlane failed: expected (0,0,0) got " + projected);
            return;
        }
        helper.m_177412_();
    }

    /**
     * projectOnPlane() projecting a vector perpendicular to the normal → vector unchanged.
     */
    @GameTest(m_177042_ = 200)
    public static void testProjectOnPlanePerpendicular(GameTestHelper helper) {
        // The dot product is 0, so nothing is subtracted and (0,1,0) should come back unchanged.
        Vec3 normal = new Vec3(1, 0, 0);
        Vec3 vec = new Vec3(0, 1, 0); // already in the YZ plane
        Vec3 projected = WallUtil.projectOnPlane(vec, normal);
        if (   Math.abs(projected.f_82479_) > 0.001
            || Math.abs(projected.f_82480_ - 1) > 0.001
            || Math.abs(projected.f_82481_) > 0.001
        ) {
            helper.m_177284_("projectOnPlane failed: expected (0,1,0) got " + projected);
            return;
        }
        helper.m_177412_();
    }

    // ─── hasAdjacentWall ─────────────────────────────────────────────────────

    /**
     * hasAdjacentWall() returns true when a solid block is next to the player.
     *
     * A stone block is placed at relative (1,0,0) and the mock player is nudged
     * 0.3 along +X. hasAdjacentWall() should return true.
     */
    @GameTest(m_177042_ = 200)
    public static void testHasAdjacentWall(GameTestHelper helper) {
        // Place a stone block at relative position (1,0,0)
        BlockPos wallPos = new BlockPos(1, 0, 0);
        // Stone goes at wallPos and at a second position derived from it, so the check does not
        // depend on a single block.
        helper.m_177245_(wallPos, Blocks.f_50069_);
        helper.m_177245_(wallPos.m_7494_(), Blocks.f_50069_);

        Player player = helper.m_177368_();
        BlockPos origin = helper.m_177449_(new BlockPos(0, 0, 0));
        // X is the origin plus 0.7. That leaves the player 0.3 short of the stone's face at
        // relative x = 1, and centred at 0.5 on Z.
        player.m_6034_(origin.m_123341_() + 0.5 + 0.2, origin.m_123342_(), origin.m_123343_() + 0.5);

        // Return after the failure call so a failing run never also reports success.
        if (!WallUtil.hasAdjacentWall(player)) {
            helper.m_177284_("hasAdjacentWall expected true with block at (1,0,0)");
            return;
        }
        helper.m_177412_();
    }

    /**
     * hasAdjacentWall() returns false when no solid block is adjacent.
     */
    @GameTest(m_177042_ = 200)
    public static void testNoAdjacentWall(GameTestHelper helper) {
        Player player = helper.m_177368_();
        // No blocks placed — the player stands in the test's open space
        BlockPos origin = helper.m_177449_(new BlockPos(0, 0, 0));
        // The player is centred in the origin cell, 0.5 from every face. The test passes only if
        // the structure around it has no solid blocks within reach of the check.
        player.m_6034_(origin.m_123341_() + 0.5, origin.m_123342_(), origin.m_123343_() + 0.5);
        if (WallUtil.hasAdjacentWall(player)) {
            helper.m_177284_("hasAdjacentWall expected false in open area");
            return;
        }
        helper.m_177412_();
    }
}
