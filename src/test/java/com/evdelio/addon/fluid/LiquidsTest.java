/*
 * Pours the liquid buckets and drinks the bottles in a running game, then checks souls, effects,
 * how long they last, and how a placed liquid drains. The helpers pour, hold and drink place an
 * item in the hotbar and use it fully, and remaining and level turn missing effects or blocks into
 * 0 or -1 so that asserts can compare plain numbers.
 */
package com.evdelio.addon.fluid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.utils.SEHelper;
import com.evdelio.addon.init.ModFluids;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.loading.StandInGame;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

// Issue 12 jobs 1 to 3: the five liquids, their buckets and the drinkable bottles.
class LiquidsTest {

    // Empties the bucket into the block the player stands in (looking down at the floor under it).
    private static void pour(StandInGame game, String bucket, double x, double z) {
        game.teleport(x, 64, z, null);
        game.give(bucket, 1, null);
        hold(game, bucket);
        // The player looks at its own position at y 64, so the bucket empties into the block it
        // stands in.
        game.look(x, 64, z);
        game.use(-1);
    }

    // Selects the hotbar slot holding that item.
    private static void hold(StandInGame game, String item) {
        for (int slot = 0; slot < 9; slot++) {
            // The first hotbar slot, out of 9, whose item's registry key equals the given id is
            // selected.
            if (new ResourceLocation(item).equals(ForgeRegistries.ITEMS.getKey(game.player.m_150109_().f_35974_.get(slot).m_41720_()))) {
                game.select(slot);
                return;
            }
        }
        // With no match the helper throws, so a failed give shows up as a test failure here.
        throw new AssertionError("no " + item + " in the hotbar");
    }

    private static int remaining(StandInGame game, MobEffect effect) {
        MobEffectInstance instance = game.player.m_21124_(effect);
        // A missing effect counts as 0 ticks left, so callers need no null check.
        return instance == null ? 0 : instance.m_19557_();
    }

    @Test
    void soulLiquidGivesAPlayerFiftySoulsASecondThenItsSourceAndFlowDrainAway() {
        StandInGame game = StandInGame.start();
        game.player.m_150109_().m_6211_();
        pour(game, "evdelio:soul_liquid_bucket", 100.5, 100.5);
        long placed = game.level().m_46467_();
        BlockPos source = new BlockPos(100, 64, 100);
        assertTrue(game.level().m_8055_(source).m_60713_(ModFluids.SOUL_LIQUID_BLOCK.get()));
        assertEquals(Items.f_42446_, game.player.m_21205_().m_41720_());

        // Souls start at 0, and 40 ticks in the liquid give 100, which is 50 per 20 ticks.
        game.setSouls(0);
        game.tick(40);
        assertEquals(100, SEHelper.getSoulAmountInt(game.player));

        // Mistake: a mob in it gains nothing (only players are fed souls).
        game.teleport(100.5, 64, 120.5, null);
        game.summon("minecraft:villager", 100.5, 64, 100.5);
        game.tick(20);
        assertEquals(100, SEHelper.getSoulAmountInt(game.player));

        // On tick 99 after placing, the source still reads level 0 and the block beside it reads
        // 1; on tick 100 the source becomes air.
        game.tick(99 - (int) (game.level().m_46467_() - placed));
        BlockPos side = source.m_7918_(1, 0, 0);
        assertEquals(0, level(game, source));
        assertEquals(1, level(game, side));
        game.tick(1);
        assertTrue(game.level().m_8055_(source).m_60795_());
        List<Integer> decay = new java.util.ArrayList<>();
        for (int i = 0; i < 4; i++) {
            game.tick(1);
            decay.add(level(game, side));
        }
        // After the source is gone, the side block's level climbs by 2 each tick (3, 5, 7) and the
        // block is gone on the fourth tick.
        assertEquals(List.of(3, 5, 7, -1), decay);
        // After 60 more ticks, no liquid may remain anywhere in the 17 by 17 square around the
        // source.
        game.tick(60);
        for (int dx = -8; dx <= 8; dx++) {
            for (int dz = -8; dz <= 8; dz++) {
                assertTrue(game.level().m_8055_(source.m_7918_(dx, 0, dz)).m_60795_(), "liquid left at " + dx + " " + dz);
            }
        }
    }

    @Test
    void vitalityHungerAndGaleLiquidsGiveTheirEffectsWhileMysticGivesNone() {
        StandInGame game = StandInGame.start();
        game.player.m_150109_().m_6211_();
        // Effects are cleared before each pour so that a liquid's check never sees effects from
        // the one before.
        game.player.m_21219_();
        pour(game, "evdelio:vitality_liquid_bucket", 200.5, 100.5);
        game.tick(1);
        assertEquals(1, game.player.m_21124_(MobEffects.f_19605_).m_19564_());
        // One tick in the liquid leaves 99 ticks, so the liquid grants effects lasting 100 ticks.
        assertEquals(99, remaining(game, MobEffects.f_19596_));
        game.tick(60);
        // Renewed once 40 or fewer ticks were left.
        assertEquals(99, remaining(game, MobEffects.f_19605_));

        game.player.m_21219_();
        pour(game, "evdelio:hunger_liquid_bucket", 220.5, 100.5);
        game.tick(1);
        assertEquals(99, remaining(game, MobEffects.f_19612_));
        assertEquals(99, remaining(game, MobEffects.f_19614_));

        game.player.m_21219_();
        pour(game, "evdelio:gale_liquid_bucket", 240.5, 100.5);
        game.tick(1);
        assertEquals(99, remaining(game, MobEffects.f_19620_));

        game.player.m_21219_();
        pour(game, "evdelio:mystic_liquid_bucket", 260.5, 100.5);
        game.tick(1);
        assertTrue(game.level().m_8055_(new BlockPos(260, 64, 100)).m_60713_(ModFluids.MYSTIC_LIQUID_BLOCK.get()));
        // The mystic liquid is placed as a block but gives no effect at all.
        assertTrue(game.player.m_21220_().isEmpty());
    }

    @Test
    void aBottleDrunkForItsThirtyTwoTicksGivesItsEffectsAndAGlassBottle() {
        StandInGame game = StandInGame.start();
        game.player.m_150109_().m_6211_();
        game.teleport(300.5, 64, 100.5, null);
        game.player.m_21219_();
        game.give("evdelio:vitality_liquid_bottle", 2, null);
        hold(game, "evdelio:vitality_liquid_bottle");

        // Mistake: released after 10 ticks, nothing is drunk.
        game.use(10);
        assertTrue(game.player.m_21220_().isEmpty());
        assertEquals(2, game.player.m_21205_().m_41613_());

        game.use(-1);
        assertEquals(400, remaining(game, MobEffects.f_19605_));
        assertEquals(400, remaining(game, MobEffects.f_19596_));
        assertEquals(1, game.player.m_21205_().m_41613_());
        assertTrue(game.player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == Items.f_42590_));

        game.player.m_21219_();
        drink(game, "evdelio:hunger_liquid_bottle");
        assertEquals(400, remaining(game, MobEffects.f_19612_));
        assertEquals(400, remaining(game, MobEffects.f_19614_));
        game.player.m_21219_();
        drink(game, "evdelio:gale_liquid_bottle");
        assertEquals(400, remaining(game, MobEffects.f_19620_));
        game.player.m_21219_();
        drink(game, "evdelio:mystic_liquid_bottle");
        // The mystic bottle gives exactly one effect, picked from four, so the check is that it is
        // in that set, not which one it is.
        assertEquals(1, game.player.m_21220_().size());
        MobEffect aura = game.player.m_21220_().iterator().next().m_19544_();
        assertTrue(List.of(GoetyEffects.FIERY_AURA.get(), GoetyEffects.REPULSIVE.get(), GoetyEffects.FROSTY_AURA.get(),
                GoetyEffects.GRAVITY_PULSE.get()).contains(aura));
        assertEquals(400, remaining(game, aura));
        assertEquals(Items.f_42590_, game.player.m_21205_().m_41720_());
        // Effects from the earlier vitality bottle were cleared, and the player must no longer be
        // in the middle of a use.
        assertNull(game.player.m_21124_(MobEffects.f_19605_));
        assertFalse(game.player.m_6117_());
    }

    private static void drink(StandInGame game, String bottle) {
        game.give(bottle, 1, null);
        hold(game, bottle);
        game.use(-1);
    }

    // The liquid block's level at the position, -1 when it is gone.
    private static int level(StandInGame game, BlockPos pos) {
        BlockState state = game.level().m_8055_(pos);
        // Only a liquid block has the level property; anything else, air included, reads as -1.
        return state.m_60734_() instanceof LiquidBlock ? state.m_61143_(LiquidBlock.f_54688_) : -1;
    }
}
