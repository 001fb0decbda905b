/*
 * Drives a running game through a spawn egg, a wand spell and direct summons, and checks the
 * targeting and attacks of the crazed illager and its summoned servant. Each test starts its own
 * game and works in its own area of the world, so entities from one test do not land in another's
 * search boxes.
 */
package com.evdelio.addon.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.evdelio.addon.common.entity.CrazedIllagerEntity;
import com.evdelio.addon.common.entity.CrazedIllagerServant;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

// Issue 12 jobs 4 and 5: the Crazed Illager from its spawn egg, and the servant from the Crazed Summon spell.
class CrazedIllagerTest {

    @Test
    void theEggsIllagerWalksToThePlayerThenHitsEveryFourTicksForTwoUntilItDies() {
        StandInGame game = StandInGame.start();
        game.player.m_150109_().m_6211_();
        game.teleport(600.5, 64, 100.5, null);
        game.give("evdelio:crazed_illager_spawn_egg", 1, null);
        game.select(0);
        // The player stands at x 600.5 and uses the block at x 606, so the illager appears centred
        // at 606.5, six blocks away and out of reach.
        game.useOn(new BlockPos(606, 63, 100));
        CrazedIllagerEntity illager = game.level().m_45976_(CrazedIllagerEntity.class, new AABB(590, 60, 90, 610, 70, 110)).get(0);
        assertEquals(606.5, illager.m_20185_());
        assertEquals(15.0F, illager.m_21223_());
        assertTrue(game.player.m_21205_().m_41619_());

        // Mistake: out of reach, the target is walked to, not hit.
        int tick = 0;
        // The loop ticks once at a time until the player's reading first leaves 20.0F, capped at
        // 100 ticks, so tick ends as the tick of the first hit.
        while (game.player.m_21223_() == 20.0F && tick < 100) {
            game.tick(1);
            tick++;
        }
        assertSame(game.player, illager.m_5448_());
        // At the first hit the illager must be below x 603.0, which means it has moved at least
        // 3.5 blocks toward the player.
        assertTrue(illager.m_20185_() < 603.0, "walked from 606.5 to " + illager.m_20185_());

        List<Integer> hitTicks = new ArrayList<>(List.of(tick));
        float health = game.player.m_21223_();
        // Every later drop must be exactly 2.0F, so a fall from 20.0F takes ten drops, the first
        // one included, which is why the list must end with 10 entries.
        while (game.player.m_6084_() && tick < 200) {
            game.tick(1);
            tick++;
            if (game.player.m_21223_() < health) {
                assertEquals(health - 2.0F, game.player.m_21223_());
                hitTicks.add(tick);
            }
            health = game.player.m_21223_();
        }
        assertEquals(10, hitTicks.size());
        for (int i = 1; i < hitTicks.size(); i++) {
            // Consecutive hits must be at least 4 ticks apart; a shorter gap fails and prints the
            // full list of ticks.
            assertTrue(hitTicks.get(i) - hitTicks.get(i - 1) >= 4, "hits at " + hitTicks);
        }
        assertEquals(5.0F, illager.m_21223_());

        // One tick after the last hit, the player's reading is back to 20.0F and x is back to 0.5.
        game.tick(1);
        assertEquals(20.0F, game.player.m_21223_());
        assertEquals(0.5, game.player.m_20185_());
    }

    @Test
    void theSummonedServantHitsWhatItsOwnerHitsCreditingTheOwner() {
        StandInGame game = StandInGame.start();
        game.player.m_150109_().m_6211_();
        game.teleport(700.5, 64, 100.5, null);
        game.setSouls(100);
        game.give("goety:dark_wand", 1, null);
        game.give("evdelio:crazed_summon_focus", 1, null);
        game.select(0);
        // The command picks the focus that use(-1) then casts with, while the player looks three
        // blocks south.
        game.run("focus evdelio:crazed_summon_focus");
        game.look(700.5, 64, 103.5);
        game.use(-1);
        AABB around = new AABB(690, 60, 90, 710, 70, 110);
        CrazedIllagerServant servant = game.level().m_45976_(CrazedIllagerServant.class, around).get(0);
        assertSame(game.player, servant.getTrueOwner());

        LivingEntity villager = (LivingEntity) game.summon("minecraft:villager", 703.5, 64, 100.5);
        // The player attacks the villager three blocks east; within 10 ticks the servant must have
        // taken it as its target, hit it below 19.0F, and the credit must go to the player.
        game.attack(villager.m_19879_());
        game.tick(10);
        assertSame(villager, servant.m_5448_());
        assertTrue(villager.m_21223_() < 19.0F, "villager at " + villager.m_21223_());
        assertSame(game.player, villager.m_21188_());

        // Mistake: a servant without an owner hits with no owner credit.
        CrazedIllagerServant ownerless = (CrazedIllagerServant) game.summon("evdelio:crazed_illager_servant", 720.5, 64, 100.5);
        LivingEntity other = (LivingEntity) game.summon("minecraft:villager", 721.5, 64, 100.5);
        // A servant summoned with no owner has nothing to copy a target from, so its target is set
        // directly; after 2 ticks the villager is hit but no one is credited.
        ownerless.m_6710_(other);
        game.tick(2);
        assertTrue(other.m_21223_() < 20.0F);
        assertNull(other.m_21188_());
    }

    @Test
    void anIllagerNamedJohnnyTargetsAMobThatIsNoRaider() {
        StandInGame game = StandInGame.start();
        game.teleport(600.5, 64, 300.5, null);
        // The player is 200 blocks away at x 600.5, so any target has to come from the illager's
        // own choice; the warden is 4 blocks east and must be chosen within 5 ticks.
        CrazedIllagerEntity johnny = (CrazedIllagerEntity) game.summon("evdelio:crazed_illager", 800.5, 64, 300.5);
        johnny.m_6593_(Component.m_237113_("Johnny"));
        LivingEntity warden = (LivingEntity) game.summon("minecraft:warden", 804.5, 64, 300.5);
        game.tick(5);
        assertSame(warden, johnny.m_5448_());
    }
}
