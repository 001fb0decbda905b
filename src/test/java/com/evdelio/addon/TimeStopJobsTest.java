/*
 * Drives the time stop through player input: with a neuro-stasis focus pouch in the inventory,
 * opening a focus screen sends a C2STimeStopPacket with activate true, and closing it sends false.
 * While the stop runs, mobs keep their position and the client timer's milliseconds per tick jump
 * from 50.0 to 1.0E32. Each test gets the game created in the field. endTheStop closes any open
 * screen, returns the player to the overworld origin and clears the delivered packets, so no stop
 * or stale packet carries into the next test. stopPackets drains SimpleChannel.DELIVERED on each
 * call, so every check sees only the packets sent since the previous one.
 */
package com.evdelio.addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.Polarice3.Goety.client.gui.screen.inventory.FocusPackScreen;
import com.Polarice3.Goety.client.gui.screen.inventory.FocusRadialMenuScreen;
import com.evdelio.addon.client.ClientContext;
import com.evdelio.addon.common.net.c2s.C2STimeStopPacket;
import com.evdelio.addon.common.time.TimeStopUtils;
import com.evdelio.addon.mixin.TimerAccessor;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.StandInGame;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// The Neuro-Stasis time stop (issue 11, jobs 7-9), from the player's input.
class TimeStopJobsTest {
    private final StandInGame game = StandInGame.start();

    @AfterEach
    void endTheStop() {
        // Closing comes before the teleport so that a running stop gets its closing packet; the
        // two ticks let both steps run before the packet list is cleared.
        game.close();
        game.teleport(0.5, 64.0, 0.5, "minecraft:overworld");
        game.tick(2);
        SimpleChannel.DELIVERED.clear();
    }

    /**
     * The client timer is reached by reading a Minecraft field through reflection and casting it
     * to the TimerAccessor mixin; the tests expect 50.0 normally and 1.0E32 while time is frozen.
     */
    private float msPerTick() throws ReflectiveOperationException {
        var field = Minecraft.class.getDeclaredField("f_90991_");
        field.setAccessible(true);
        return ((TimerAccessor) field.get(game.minecraft)).gp$getMsPerTick();
    }

    private static List<Boolean> stopPackets() throws ReflectiveOperationException {
        var field = C2STimeStopPacket.class.getDeclaredField("activate");
        field.setAccessible(true);
        List<Boolean> sent = new java.util.ArrayList<>();
        // Packets of other types are skipped but still removed by the clear below, so a later call
        // never sees them.
        for (Object packet : SimpleChannel.DELIVERED) {
            if (packet instanceof C2STimeStopPacket) {
                sent.add((Boolean) field.get(packet));
            }
        }
        SimpleChannel.DELIVERED.clear();
        return sent;
    }

    // Gives the item into an empty hotbar slot and selects it; the pouch check is cached 20 ticks, so time passes.
    private void holdNew(String item) {
        var given = game.give(item, 1, null).m_41720_();
        var hotbar = game.player.m_150109_().f_35974_;
        // The scan runs from slot 8 down to 0 and calls select on every match, so if the item sits
        // in several hotbar slots the lowest-numbered one ends up selected.
        for (int slot = 8; slot >= 0; slot--) {
            if (hotbar.get(slot).m_41720_() == given) {
                game.select(slot);
            }
        }
        game.tick(21);
        // Packets sent during the wait are dropped, so the next stopPackets call sees only what
        // the next use causes.
        SimpleChannel.DELIVERED.clear();
    }

    @Test
    void focusScreensFreezeTimeOnlyWithAPouch() throws ReflectiveOperationException {
        holdNew("goety:focus_pack");
        game.use(-1);
        assertInstanceOf(FocusPackScreen.class, game.minecraft.f_91080_);
        // A focus pack opened without any pouch must open its screen yet send no stop packet.
        assertTrue(stopPackets().isEmpty(), "no pouch: nothing freezes");
        game.close();

        holdNew("evdelio:neuro_stasis_focus_pouch");
        // The mob is summoned high up at y 250 and given 5 ticks, so it is falling when the stop
        // begins, and any motion afterwards shows up as a change of position.
        Entity mob = game.summon("evdelio:crazed_illager", 10, 250, 10);
        game.tick(5);
        game.use(-1);
        assertEquals(List.of(true), stopPackets());
        assertTrue(TimeStopUtils.isTimeStop);
        Vec3 at = mob.m_20182_();
        game.tick(40);
        assertEquals(at, mob.m_20182_(), "frozen in place");
        // 1.0E32 milliseconds per tick holds the client timer still while frozen; after closing
        // and 40 ticks it must be back at 50.0.
        assertEquals(1.0E32F, msPerTick());
        game.close();
        assertEquals(List.of(false), stopPackets());
        game.tick(40);
        assertEquals(50.0F, msPerTick());
        assertTrue(mob.m_20182_().m_82554_(at) > 0.5, "falling again");

        holdNew("goety:dark_wand");
        // The wand circle key opens FocusRadialMenuScreen after one tick, but the stop packet only
        // comes 3 ticks after that; releasing the key and 2 ticks close the screen and send false.
        game.hold("key.goety.wandCircle");
        game.tick(1);
        assertInstanceOf(FocusRadialMenuScreen.class, game.minecraft.f_91080_);
        game.tick(3);
        assertEquals(List.of(true), stopPackets(), "the wand circle freezes after 3 client ticks");
        game.release("key.goety.wandCircle");
        game.tick(2);
        assertNull(game.minecraft.f_91080_);
        assertEquals(List.of(false), stopPackets());
        mob.m_146870_();
    }

    @Test
    void aPouchJustDroppedStopsNothing() {
        game.player.m_150109_().m_6211_();
        holdNew("goety:focus_pack");
        // The value kept in pack is passed to select later, so the focus pack can be held again
        // once the pouch is gone.
        int pack = game.player.m_150109_().f_35977_;
        holdNew("evdelio:neuro_stasis_focus_pouch");
        game.use(-1);
        assertTrue(TimeStopUtils.isTimeStop);
        game.close();
        // The drop key is pressed while the pouch is still selected, so the pouch leaves the
        // inventory before the pack is reopened.
        game.press("key.drop");
        game.tick(2);
        game.select(pack);
        game.use(-1);
        // The pack screen must still open, but with no pouch left it must not start a stop.
        assertInstanceOf(FocusPackScreen.class, game.minecraft.f_91080_);
        assertFalse(TimeStopUtils.isTimeStop, "without the pouch the server stops no time");
    }

    @Test
    void onlyTheFrozenDimensionIsFrozen() {
        game.teleport(0.5, 64.0, 0.5, "minecraft:the_nether");
        // The nether mob is summoned at y 300 before any stop exists, so it can fall freely
        // whenever the nether is not frozen.
        Entity netherMob = game.summon("evdelio:crazed_illager", 10, 300, 10);
        game.teleport(0.5, 64.0, 0.5, "minecraft:overworld");
        holdNew("evdelio:neuro_stasis_focus_pouch");
        // The watchdog looks every 60 game ticks: the stop starts just after a look.
        while (game.player.m_9236_().m_46467_() % 60 != 0) {
            game.tick(1);
        }
        game.use(-1);
        game.tick(1);
        // One tick after use, the overworld client must count as frozen and in the frozen
        // dimension.
        assertTrue(ClientContext.isTimeStop_andSameDimension, "the overworld client is frozen");

        game.teleport(0.5, 64.0, 0.5, "minecraft:the_nether");
        game.tick(1);
        // TimeStopUtils.isTimeStop stays true after the move to the nether, but
        // ClientContext.isTimeStop_andSameDimension is false there, so the freeze must be limited
        // to its own dimension.
        assertFalse(ClientContext.isTimeStop_andSameDimension, "the nether client is not the frozen one");
        double z = game.player.m_20189_();
        game.hold("forward");
        game.tick(5);
        game.release("forward");
        assertTrue(TimeStopUtils.isTimeStop, "the stop goes on in the overworld");
        // Holding forward for 5 ticks must move the player more than 0.3 along z even though the
        // overworld stop is still running.
        assertTrue(game.player.m_20189_() > z + 0.3, "the player moves in the nether all the same");
        Vec3 at = netherMob.m_20182_();
        // Sixty ticks is one full watchdog period, so at least one check falls after the owner
        // left the frozen level.
        game.tick(60);
        assertTrue(netherMob.m_20182_().m_82554_(at) > 0.5, "the nether mob moves once the stop's owner is gone");
        netherMob.m_146870_();
    }

    @Test
    void theWatchdogEndsAStopOnlyWhenItsOwnerLeaves() {
        holdNew("evdelio:neuro_stasis_focus_pouch");
        game.use(-1);
        // 200 ticks with the screen still open must not end the stop by itself.
        game.tick(200);
        assertTrue(TimeStopUtils.isTimeStop, "held open with countdowns off, the stop goes on");
        game.teleport(0.5, 64.0, 0.5, "minecraft:the_end");
        // Sixty ticks after the player moves to the End spans one watchdog period, which at 20
        // ticks per second is the 3 seconds in the message.
        game.tick(60);
        assertFalse(TimeStopUtils.isTimeStop, "its owner left the frozen level: ended within 3 s");
    }
}
