/*
 * Casts the chase focus from a dark wand and checks the void mark it sets. A hit puts a 200-tick
 * mark on the caster and an effect on the target. It also stores the target's UUID and a count of
 * 5 blinks in the player's persistent data. Sneaking then moves the caster and spends one blink.
 * The second test shows that the mark is removed on the next tick when no blink target is stored.
 */
package com.evdelio.addon.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.utils.SEHelper;
import com.evdelio.addon.init.ModEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class ChaseSpellTest {

    @Test
    void theMarkedCasterBlinksBehindItsTargetOnSneak() {
        StandInGame game = StandInGame.start();
        game.teleport(1000.5, 64, 0.5, null);
        game.give("goety:dark_wand", 1, null);
        game.give("evdelio:chase_focus", 1, null);
        game.run("focus evdelio:chase_focus");
        game.setSouls(1000);

        // Nothing in the ray: no mark, the wand still takes its 100.
        game.look(1000.5, 80, -20);
        game.use(20);
        assertFalse(game.player.m_21023_(ModEffects.VOID_MARK.get()));
        // Each cast takes 100 souls whether it hits or not: 1000 falls to 900 here and to 800
        // after the hit.
        assertEquals(900, SEHelper.getSoulAmountInt(game.player));

        Entity target = game.summon("goety:neollager", 1000.5, 64, 6.5);
        game.look(1000.5, 65, 6.5);
        game.use(20);
        CompoundTag data = game.player.getPersistentData();
        assertEquals(200, game.player.m_21124_(ModEffects.VOID_MARK.get()).m_19557_());
        assertTrue(((LivingEntity) target).m_21023_(MobEffects.f_19619_));
        assertEquals(target.m_20148_(), data.m_128342_("evdelio.void_blink_target"));
        assertEquals(5, data.m_128451_("evdelio.void_blink_remaining"));
        assertEquals(800, SEHelper.getSoulAmountInt(game.player));

        // Sneaking (the client sees the mark) blinks the caster to the free spot behind the target, not onto it.
        game.tick(1);
        game.hold("sneak");
        game.tick(2);
        game.release("sneak");
        assertEquals(4, data.m_128451_("evdelio.void_blink_remaining"));
        assertEquals(1000.5, game.player.m_20185_(), 1e-6);
        // The caster ends at z 5.5, one block from the target's z 6.5, with x unchanged at 1000.5.
        assertEquals(5.5, game.player.m_20189_(), 1e-6);
    }

    @Test
    void aMarkWithNoBlinkTargetEndsOnTheNextTick() {
        StandInGame game = StandInGame.start();
        // As from a command: the mark alone, no blink target or window stored.
        game.player.getPersistentData().m_128473_("evdelio.void_blink_target");
        game.player.getPersistentData().m_128473_("evdelio.void_blink_window_end");
        game.player.m_7292_(new MobEffectInstance(ModEffects.VOID_MARK.get(), 200));
        game.tick(1);
        assertFalse(game.player.m_21023_(ModEffects.VOID_MARK.get()));
    }
}
