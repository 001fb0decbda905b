/*
 * Summons a sculk spike and a crushing wheel directly, sets their fields the way a caster would,
 * and checks each tick by tick. The spike pins a bound target at its own position while it rises
 * and is removed at the end of its life; the wheel rolls in its set direction, hits a non-owner,
 * speeds up, and is removed after its set distance.
 */
package com.evdelio.addon.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdelio.addon.common.entity.CrushingWheelEntity;
import com.evdelio.addon.common.entity.SculkSpikeEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

// Issue 12 job 6: the Sculk Spike and Crushing Wheel entities.
class SpikeAndWheelTest {

    @Test
    void theSpikeRisesHoldsItsTargetAndIsGoneAtTheEndOfItsLife() {
        StandInGame game = StandInGame.start();
        game.teleport(800.5, 64, 90.5, null);
        SculkSpikeEntity spike = (SculkSpikeEntity) game.summon("evdelio:sculk_spike", 800.5, 64, 100.5);
        LivingEntity villager = (LivingEntity) game.summon("minecraft:villager", 802.5, 64, 100.5);
        // The villager starts two blocks away; after 20 ticks it must share the spike's exact
        // position, so binding pulls the target onto the spike.
        spike.setBindTarget(villager);
        game.tick(20);
        // The rise is about 0.5 after 20 ticks and 0.975 after 40, so it grows more slowly near
        // the end.
        assertEquals(0.5F, spike.getRise(), 0.03F);
        assertEquals(spike.m_20182_(), villager.m_20182_());
        // A push on the villager must not free it: after 20 more ticks it is still at the spike's
        // position.
        villager.m_20256_(new Vec3(1.0, 0.5, 0.0));
        game.tick(20);
        assertEquals(0.975F, spike.getRise(), 0.001F);
        assertEquals(spike.m_20182_(), villager.m_20182_());
        // Still present after 59 ticks in total and removed on the 60th.
        game.tick(19);
        assertFalse(spike.m_213877_());
        game.tick(1);
        assertTrue(spike.m_213877_());
    }

    @Test
    void theWheelRollsFasterHitsEachNonOwnerOnceInTenTicksAndStopsAfterFiftyBlocks() {
        StandInGame game = StandInGame.start();
        game.teleport(900.5, 64, 90.5, null);
        CrushingWheelEntity wheel = (CrushingWheelEntity) game.summon("evdelio:crushing_wheel", 900.5, 64, 100.5);
        // The player owns the wheel and so is not a target; the villager 4 blocks ahead on its
        // path is.
        wheel.setOwnerUUID(game.player.m_20148_());
        wheel.setDamage(6.0F);
        wheel.setMaxDistance(50.0);
        wheel.setDirection(new Vec3(1.0, 0.0, 0.0));
        LivingEntity villager = (LivingEntity) game.summon("minecraft:villager", 904.5, 64, 100.5);
        game.tick(1);
        double first = wheel.m_20185_() - 900.5;
        // The first tick moves the wheel 0.255 blocks along x, with a tolerance of 1e-6.
        assertEquals(0.255, first, 1.0E-6);
        game.tick(10);
        // After 11 ticks the villager has lost exactly 6.0, the set damage once, even though the
        // wheel passed through it.
        assertEquals(14.0F, villager.m_21223_());
        assertTrue(villager.m_20184_().f_82479_ > 2.0, "knocked along the wheel's way");
        game.tick(9);
        // By tick 20 the step since the last tick must be longer than the first 0.255 step.
        assertTrue(wheel.m_20185_() - wheel.f_19854_ > first, "speeds up");

        int ticks = 20;
        while (!wheel.m_213877_() && ticks < 200) {
            game.tick(1);
            ticks++;
        }
        assertTrue(wheel.m_213877_());
        assertTrue(ticks < 200, "gone after " + ticks + " ticks");
        // The wheel must be gone within 200 ticks and stop within 0.6 blocks of 50 blocks from
        // where it started.
        assertEquals(50.0, wheel.m_20185_() - 900.5, 0.6);

        // Mistake: summoned with no direction it is discarded on its first tick.
        CrushingWheelEntity bare = (CrushingWheelEntity) game.summon("evdelio:crushing_wheel", 900.5, 64, 120.5);
        game.tick(1);
        assertTrue(bare.m_213877_());
    }
}
