/*
 * Drives the Prototype chest item through a simulated game. Before each test the player is reset;
 * each scenario then places the player at its own far x coordinate, gives input by holding and
 * releasing keys, and ticks. Assertions read the player's position, health and flags, and the
 * packets recorded in SimpleChannel.DELIVERED. place clears that record, so each packet check sees
 * only what came after the last placement. The scenarios cover passives, the charged jump, powered
 * gliding, wall running, the slam, bonus damage and kill assimilation.
 */
package com.evdelio.addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.evdelio.addon.common.item.PrototypeItem;
import com.evdelio.addon.common.net.c2s.C2SFlightInputPacket;
import com.evdelio.addon.common.net.c2s.C2SJumpChargePacket;
import com.evdelio.addon.common.net.c2s.C2SWallInputPacket;
import com.evdelio.addon.common.net.c2s.C2SWallJumpOffPacket;
import com.evdelio.addon.common.net.s2c.S2CSlamImpactPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.StandInGame;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The Prototype's movement jobs (issue 11, jobs 1-6), each from the player's input at its own place.
class PrototypeJobsTest {
    private final StandInGame game = StandInGame.start();
    private final ServerPlayer player = game.player;

    @BeforeEach
    void standStill() {
        // Every movement key is released so that input held by one test doesn't carry into the
        // next.
        for (String key : List.of("forward", "back", "left", "right", "jump", "sneak", "sprint")) {
            game.release(key);
        }
        // Clears the chest and main hand so no Prototype is worn or held, and sets the
        // assimilation kill count in persistent data back to 0.
        player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        player.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        player.getPersistentData().m_128405_("evdelio.assimilation_kills", 0);
        player.m_21153_(20.0F);
        player.m_7911_(0.0F);
        // The look target is 10 blocks toward +z at eye height, so forward and sprint move the
        // player along z, as the z distance checks in the tests assume.
        game.look(player.m_20185_(), player.m_146892_().f_82480_, player.m_20189_() + 10.0);
        // Land and stop somewhere out of the way before each job.
        player.m_20256_(Vec3.f_82478_);
        place(9000, 64.0);
        game.tick(3);
    }

    /**
     * The item is equipped first and the player placed afterwards, so place clears any packets the
     * equip produced.
     */
    private void wearPrototypeAt(int x, double y) {
        game.give("evdelio:prototype", 1, null);
        game.equip("chest");
        place(x, y);
    }

    /**
     * Puts the player at the centre of column x with z 0.5, ticks twice to settle, then clears the
     * packet record.
     */
    private void place(int x, double y) {
        game.teleport(x + 0.5, y, 0.5, null);
        game.tick(2);
        SimpleChannel.DELIVERED.clear();
    }

    /**
     * Returns the recorded packets of the given class in the order they were delivered.
     */
    private static <T> List<T> sent(Class<T> type) {
        return SimpleChannel.DELIVERED.stream().filter(type::isInstance).map(type::cast).toList();
    }

    /**
     * Reads a possibly private packet field by name through reflection; a missing field throws.
     */
    private static Object field(Object packet, String name) throws ReflectiveOperationException {
        var field = packet.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(packet);
    }

    @Test
    void passivesStepFallAndSprintOnlyWhenWorn() {
        game.give("evdelio:prototype", 1, null);
        // The Prototype is only held here, so the 8-block fall from y 72 must cost health.
        place(1000, 72.0);
        game.tick(30);
        assertTrue(player.m_21223_() < 20.0F, "held, not worn: an 8-block fall hurts");
        player.m_21153_(20.0F);
        // Three stone blocks at z 1 form a one-block ledge straight across the forward path.
        for (int x = 999; x <= 1001; x++) {
            game.setBlock(new BlockPos(x, 64, 1), "minecraft:stone", null, null);
        }
        game.hold("forward");
        game.tick(20);
        // The player starts at z 0.5, so staying below 0.75 means the ledge blocked them.
        assertTrue(player.m_20189_() < 0.75, "held: a one-block ledge stops the player " + player.m_20182_());
        game.release("forward");

        game.equip("chest");
        // Worn, even the 26-block fall from y 90 must leave health at exactly 20.
        place(1000, 90.0);
        game.tick(40);
        assertEquals(20.0F, player.m_21223_(), "worn: no fall damage");
        game.hold("forward");
        game.tick(20);
        // Passing z 2.5 while on the ground means the player climbed the ledge and kept walking.
        assertTrue(player.m_20189_() > 2.5 && player.m_20096_(), "worn: steps up 1.5 and walks on at " + player.m_20182_());

        place(1100, 64.0);
        game.hold("sprint");
        // Forward is still held from above. The distance covered in the first 10 ticks of
        // sprinting is compared with the distance in 10 ticks taken after 60 more, and the later
        // one must be more than twice as far.
        double start = player.m_20189_();
        game.tick(10);
        double early = player.m_20189_() - start;
        game.tick(60);
        start = player.m_20189_();
        game.tick(10);
        double late = player.m_20189_() - start;
        assertTrue(late > 2.0 * early, "sprint speed ramps: " + early + " then " + late);

        game.release("forward");
        game.release("sprint");
        // A second Prototype is given so the drop key has one to throw out while the first stays
        // worn.
        game.give("evdelio:prototype", 1, null);
        // Starting at y -60, the dropped item can fall below y -64 within the 40 ticks that
        // follow.
        place(1200, -60.0);
        game.press("key.drop");
        game.tick(3);
        // Takes the first item entity found within 8 blocks of the player's bounding box.
        ItemEntity dropped = game.level().m_45976_(ItemEntity.class, player.m_20191_().m_82400_(8.0)).get(0);
        assertFalse(game.damage(dropped, 100.0F), "a dropped Prototype ignores damage");
        game.tick(40);
        assertTrue(dropped.m_20186_() > 200.0, "below y -64 it goes to y 260: " + dropped.m_20186_());
    }

    @Test
    void chargedJumpSendsItsChargeAndJumpsHigherThanATap() throws ReflectiveOperationException {
        // Without the Prototype, a 3-tick hold is an ordinary jump above y 64.3 and sends no
        // charge packet.
        place(2000, 64.0);
        game.hold("jump");
        game.tick(3);
        game.release("jump");
        assertTrue(player.m_20186_() > 64.3, "no Prototype: a vanilla jump");
        assertTrue(sent(C2SJumpChargePacket.class).isEmpty(), "no Prototype: nothing sent");
        game.tick(20);

        wearPrototypeAt(2000, 64.0);
        game.hold("jump");
        game.tick(30);
        // After 30 ticks of holding jump, the player must still be at exactly y 64.
        assertEquals(64.0, player.m_20186_(), 1.0E-6, "the vanilla jump is cancelled while charging");
        game.release("jump");
        double peak = 0.0;
        for (int i = 0; i < 40; i++) {
            game.tick(1);
            peak = Math.max(peak, player.m_20186_() - 64.0);
        }
        // The first charge packet carries action 1 and the last carries action 0, with at least 7
        // packets in total, one every 5 ticks while charging.
        List<C2SJumpChargePacket> charges = sent(C2SJumpChargePacket.class);
        assertEquals(1, field(charges.get(0), "action"));
        assertTrue(charges.size() >= 7, "the charge every 5 ticks: " + charges.size());
        assertEquals(0, field(charges.get(charges.size() - 1), "action"));
        // 8 + t x (80 x 1/3 - 8) blocks, t = (30 - 6) / 54
        assertEquals(8.0 + 24.0 / 54.0 * (80.0 / 3.0 - 8.0), peak, 1.5);

        // With the Prototype worn, a 3-tick tap must peak about 3 blocks up, within 0.5.
        place(2000, 64.0);
        game.hold("jump");
        game.tick(3);
        game.release("jump");
        peak = 0.0;
        for (int i = 0; i < 25; i++) {
            game.tick(1);
            peak = Math.max(peak, player.m_20186_() - 64.0);
        }
        assertEquals(3.0, peak, 0.5, "a tap jumps 3 blocks");
    }

    @Test
    void glideFlightIsPoweredWhileForwardIsHeld() throws ReflectiveOperationException {
        wearPrototypeAt(3000, 64.0);
        // On the ground, holding forward is not gliding, so no flight input may be sent.
        game.hold("forward");
        game.tick(5);
        game.release("forward");
        assertTrue(sent(C2SFlightInputPacket.class).isEmpty(), "forward while not gliding sends no flight input");

        // At y 100, a single tick of jump in the air starts the glide.
        place(3000, 100.0);
        game.hold("jump");
        game.tick(1);
        game.release("jump");
        game.tick(1);
        assertTrue(player.m_21255_(), "a jump in the air starts gliding " + player.m_20182_() + player.m_20096_() + game.minecraft.f_91074_.m_21255_() + game.minecraft.f_91074_.m_20182_());
        game.hold("forward");
        double start = player.m_20189_();
        game.tick(20);
        assertTrue(player.m_20189_() - start > 12.0, "powered glide along the look: " + (player.m_20189_() - start));
        // Counts the flight inputs whose forward field is 1. Twenty powered ticks, with one input
        // every 3 ticks, should give at least 6.
        long poweredInputs = sent(C2SFlightInputPacket.class).stream().filter(p -> (float) fieldOrNull(p, "forward") == 1.0F).count();
        assertTrue(poweredInputs >= 6, "C2SFlightInputPacket(1) every 3 ticks: " + poweredInputs);
        game.release("forward");
        // The client player's m_165924_ value when forward is released is compared with the same
        // value 40 ticks later.
        double powered = game.minecraft.f_91074_.m_20184_().m_165924_();
        game.tick(40);
        assertEquals(0.0F, (float) field(sent(C2SFlightInputPacket.class).get(sent(C2SFlightInputPacket.class).size() - 1), "forward"));
        double released = game.minecraft.f_91074_.m_20184_().m_165924_();
        // Released, the value must fall below 80% of the powered one but stay above 0.5.
        assertTrue(released < 0.8 * powered && released > 0.5, "released, the glide decays toward 0.5: " + powered + " to " + released);
    }

    @Test
    void wallRunClimbsAndJumpsOffAwayFromTheWall() throws ReflectiveOperationException {
        // A stone column six blocks high at x 4002 forms the wall right beside the player's column
        // at 4001.
        for (int y = 64; y < 70; y++) {
            game.setBlock(new BlockPos(4002, y, 0), "minecraft:stone", null, null);
        }
        wearPrototypeAt(4001, 64.0);
        game.hold("sprint");
        game.tick(3);
        // Three ticks of sprinting beside the wall start the run. A wall normal x of 1 points from
        // the player toward the wall at +x.
        assertTrue(PrototypeItem.isWallRunning(player));
        assertEquals(1.0, PrototypeItem.getWallNormal(player).f_82479_, 1.0E-6, "the normal points at the wall");
        game.hold("forward");
        game.tick(3);
        game.release("forward");
        // Three ticks of forward must lift the player above y 65 and send at least one wall input
        // with forward 1.
        assertTrue(player.m_20186_() > 65.0, "forward climbs: " + player.m_20186_());
        assertTrue(sent(C2SWallInputPacket.class).stream().anyMatch(p -> (float) fieldOrNull(p, "forward") == 1.0F));

        // The record is cleared so the next check counts only packets caused by the jump.
        SimpleChannel.DELIVERED.clear();
        game.hold("jump");
        game.tick(1);
        game.release("jump");
        // Exactly one jump-off packet is sent, and the velocity points away from the wall (x below
        // -0.19) and up by at least 0.2.
        assertEquals(1, sent(C2SWallJumpOffPacket.class).size());
        assertTrue(player.m_20184_().f_82479_ < -0.19 && player.m_20184_().f_82480_ >= 0.2,
                "launched off the wall: " + player.m_20184_());

        // Two ticks later, x must have dropped by more than 0.2.
        double x = player.m_20185_();
        game.tick(2);
        assertTrue(player.m_20185_() < x - 0.2, "the client follows the launch: " + player.m_20185_());
        // Holding sneak for 2 ticks must end the wall run.
        game.hold("sneak");
        game.tick(2);
        assertFalse(PrototypeItem.isWallRunning(player), "sneak ends the run");
    }

    @Test
    void wallRunUnderAnOverhangStaysOnTheWall() {
        // The wall stands at x 8002; the row at y 67 from x 7997 to 8001 forms an overhang three
        // blocks above the player's feet, running along the wall.
        for (int y = 64; y < 70; y++) {
            game.setBlock(new BlockPos(8002, y, 0), "minecraft:stone", null, null);
        }
        for (int x = 7997; x <= 8001; x++) {
            game.setBlock(new BlockPos(x, 67, 0), "minecraft:stone", null, null);
        }
        wearPrototypeAt(8001, 64.0);
        game.hold("sprint");
        game.tick(3);
        game.hold("forward");
        game.tick(10);
        game.release("forward");
        // Staying past x 8001 means the overhang did not push the player away from the wall.
        assertTrue(player.m_20185_() > 8001.0, "not shoved out under the overhang: " + player.m_20182_());
    }

    /**
     * Returns null instead of throwing a checked exception, so it can be called inside the stream
     * lambdas above.
     */
    private static Object fieldOrNull(Object packet, String name) {
        try {
            return field(packet, name);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @Test
    void slamNeedsFiftyKillsThenHitsAroundTheLanding() {
        // The reset leaves 0 kills, so sneaking in the air here must not start a slam.
        wearPrototypeAt(5000, 100.0);
        game.hold("jump");
        game.tick(1);
        game.release("jump");
        game.hold("sneak");
        game.tick(2);
        assertFalse(PrototypeItem.isSlamming(player), "under 50 kills, sneaking does nothing");
        game.release("sneak");

        // Fifty illagers killed on a 10 × 5 grid at x 5010–5019 and z 20–24 must bring the count
        // to exactly 50.
        for (int i = 0; i < 50; i++) {
            game.damageByPlayer(game.summon("evdelio:crazed_illager", 5010 + i % 10, 64, 20 + i / 10), 100.0F);
        }
        assertEquals(50, PrototypeItem.getAssimilationKills(player));
        // The mob at x 5025 is about 24.5 blocks from the landing column, and the impact must kill
        // it.
        Entity far = game.summon("evdelio:crazed_illager", 5025, 64, 0.5);
        place(5000, 100.0);
        game.hold("jump");
        game.tick(1);
        game.release("jump");
        game.tick(1);
        game.hold("sneak");
        game.tick(1);
        assertTrue(PrototypeItem.isSlamming(player));
        // While slamming, a 5-point hit must be refused, and 3 ticks later the player must be at
        // exactly the same height.
        assertFalse(game.damage(player, 5.0F), "slamming: invulnerable");
        double y = player.m_20186_();
        game.tick(3);
        assertEquals(y, player.m_20186_(), 1.0E-6, "hovering");
        // Waits up to 60 ticks for landing, then one more tick, after which the slam must be over
        // with exactly one impact packet sent.
        for (int i = 0; i < 60 && !player.m_20096_(); i++) {
            game.tick(1);
        }
        game.tick(1);
        assertFalse(PrototypeItem.isSlamming(player));
        assertEquals(1, sent(S2CSlamImpactPacket.class).size());
        assertFalse(far.m_6084_(), "a mob 25 blocks off is inside the radius of a 36-block fall");
        game.release("sneak");
        // A mob summoned 3 blocks from the landing after impact must still be alive after 30 ticks
        // and dead 10 ticks later.
        Entity late = game.summon("evdelio:crazed_illager", 5003, 64, 0.5);
        game.tick(30);
        assertTrue(late.m_6084_());
        game.tick(10);
        assertFalse(late.m_6084_(), "the shockwave 40 ticks after the landing");
    }

    @Test
    void aHitWithThePrototypeAddsItsBonusMagicDamage() {
        wearPrototypeAt(7000, 64.0);
        Entity mob = game.summon("evdelio:crazed_illager", 7002, 64, 0);
        // The mob's own starting health is read first, so the check doesn't depend on its maximum
        // health.
        float health = ((LivingEntity) mob).m_21223_();
        game.damageByPlayer(mob, 5.0F);
        assertEquals(health - 6.0F, ((LivingEntity) mob).m_21223_(), 1.0E-4, "5 from the hit and 1 bonus magic damage");
        mob.m_146870_();
    }

    @Test
    void assimilationKillHealsFeedsAndCounts() {
        place(6000, 64.0);
        // At 10 health, a kill without the Prototype must leave health and the kill count
        // unchanged.
        game.damage(player, 10.0F);
        game.damageByPlayer(game.summon("evdelio:crazed_illager", 6002, 64, 0), 100.0F);
        assertEquals(10.0F, player.m_21223_(), "a kill without the Prototype changes nothing");
        assertEquals(0, PrototypeItem.getAssimilationKills(player));

        wearPrototypeAt(6000, 64.0);
        // The value set to 10 through m_38705_ must read 14 through m_38702_ after one
        // assimilation kill.
        player.m_36324_().m_38705_(10);
        game.damageByPlayer(game.summon("evdelio:crazed_illager", 6002, 64, 0), 100.0F);
        // Healing 0.8 × 15 = 12 fills the missing 10 health, and the 2 left over become
        // absorption.
        assertEquals(20.0F, player.m_21223_(), "0.8 x 15 heals the missing 10");
        assertEquals(2.0F, player.m_6103_(), 1.0E-4, "the rest is absorption");
        assertEquals(14, player.m_36324_().m_38702_());
        assertEquals(1, PrototypeItem.getAssimilationKills(player));
        // One tick lets the count reach the client player, and the tooltip of the worn item must
        // then show it.
        game.tick(1);
        assertEquals(1, PrototypeItem.getAssimilationKills(game.minecraft.f_91074_), "sent to the client");
        assertTrue(game.client.tooltipLines(player.m_6844_(EquipmentSlot.CHEST)).stream()
                .anyMatch(line -> line.getString().equals("Assimilation: 1 kills")));
    }
}
