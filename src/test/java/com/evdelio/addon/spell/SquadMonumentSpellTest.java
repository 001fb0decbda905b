/*
 * Builds a tier-one soul monument and places a twisted embryo, whose neollager is then recorded
 * into the monument with a taglock kit. The squad focus is bound to the monument and cast from a
 * dark wand. The first cast spawns one owned neollager tagged with the monument's dimension and
 * position. A nearby beacon's two effects reach that unit at amplifier 0. Later, with the whole
 * squad alive, a cast calls the unit back near the player, and a sneaking cast removes it.
 */
package com.evdelio.addon.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import com.Polarice3.Goety.common.entities.ally.illager.Neollager;
import com.Polarice3.Goety.utils.SEHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

// Issue 9 job 9: the Squad focus bound to a Soul Monument that recorded a servant.
class SquadMonumentSpellTest {

    @Test
    void aMonumentBoundCastRespawnsTheRecordedServantThenCallsItAndASneakCastDismissesIt() throws Exception {
        StandInGame game = StandInGame.start();
        game.teleport(301.5, 64, 97.5, null);
        game.setSouls(100);
        game.give("evdelio:tier1_soul_monument", 1, null);
        // useOn puts the monument on the block above, at 300, 64, 100. The taglock kit, the focus
        // binding and the squad tag all refer to that position.
        game.useOn(new BlockPos(300, 63, 100));
        game.give("evdelio:twisted_embryo", 1, null);
        game.useOn(new BlockPos(303, 63, 100));
        Entity recorded = game.level().m_45976_(Neollager.class, game.player.m_20191_().m_82400_(8)).get(0);
        game.give("goety:taglock_kit", 1, null);
        // The neollager is hit with the taglock kit, and the kit is then used on the monument.
        // These are the recording steps the test title relies on.
        game.attack(recorded.m_19879_());
        game.useOn(new BlockPos(300, 64, 100));
        game.kill(game.summon("minecraft:villager", 301, 64, 103).m_19879_());
        game.tick(1);
        game.give("evdelio:squad_focus", 1, null);
        game.select(1);
        game.useOn(new BlockPos(300, 64, 100));
        game.give("goety:dark_wand", 1, null);
        game.select(2);
        game.run("focus evdelio:squad_focus");
        game.setSouls(3000);
        // A level four beacon near the monument, speed with regeneration: its units get both at level one.
        BeaconBlockEntity beacon = new BeaconBlockEntity(null, new BlockPos(296, 64, 100), game.level().m_8055_(new BlockPos(296, 64, 100)));
        // The beacon's fields are private, so reflection sets them before m_151523_ adds the block
        // entity to the level.
        for (Object[] field : new Object[][] {{"f_58650_", 4}, {"f_58652_", MobEffects.f_19596_}, {"f_58653_", MobEffects.f_19605_}}) {
            Field f = BeaconBlockEntity.class.getDeclaredField((String) field[0]);
            f.setAccessible(true);
            f.set(beacon, field[1]);
        }
        game.level().m_151523_(beacon);

        game.use(40);
        List<Neollager> units = game.level().m_45976_(Neollager.class, game.player.m_20191_().m_82400_(8));
        assertEquals(1, units.size());
        assertSame(game.player, units.get(0).getTrueOwner());
        assertEquals("minecraft:overworld|300|64|100", units.get(0).getPersistentData().m_128461_("evdelio.squad_summoner"));
        // From 3000 to 2000: the spawning cast costs 1000.
        assertEquals(2000, SEHelper.getSoulAmountInt(game.player));
        assertEquals(0, units.get(0).m_21124_(MobEffects.f_19596_).m_19564_());
        assertEquals(0, units.get(0).m_21124_(MobEffects.f_19605_).m_19564_());

        game.tick(800);
        // The unit is moved to 320, 64, 100, so the next cast has a distant unit to call back. The
        // check afterwards wants m_20280_ below 16.
        units.get(0).m_6021_(320, 64, 100);
        game.newMessages();
        game.use(40);
        assertEquals(List.of("[action bar] Your whole squad is alive: calling them to you."), game.newMessages());
        assertTrue(units.get(0).m_20280_(game.player) < 16);

        game.tick(40);
        game.hold("sneak");
        game.use(40);
        // After a further 40 ticks, the sneaking cast must leave the unit removed.
        assertTrue(units.get(0).m_213877_());
    }
}
