/*
 * Renders world frames through the StandInGame harness and checks the text dump of render types,
 * textures and vertex counts. The tests cover Soul Dominion chains to linked servants, the
 * Prototype body mark and camera roll, the outline a bound Remote Engine draws around its reader,
 * and entity and block renderers with a short-lived god ray. State is set on the server side and
 * synced to the client before each frame is checked. The field initializer gives each test its own
 * game.
 */
package com.evdelio.addon.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdelio.addon.common.capabilities.ISoulDominion;
import com.evdelio.addon.common.events.SoulMonumentEvents;
import com.evdelio.addon.common.utils.SoulDominionHelper;
import java.util.List;
import net.minecraft.client.CameraType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class ClientWorldTest {
    private final StandInGame game = StandInGame.start();

    private String frame() {
        return String.join("\n", game.client.showFrame());
    }

    @Test
    void soulDominionChainsReachEachLinkedServant() {
        game.teleport(1000.5, 64, 0.5, null);
        // The servant stands 3 blocks east; one tick lets the client see it before its UUID is
        // linked.
        Entity servant = game.summon("evdelio:crazed_illager", 1003.5, 64, 0.5);
        game.tick(1);
        ISoulDominion dominion = SoulDominionHelper.getDominion(game.player);
        dominion.setRange(16);
        dominion.setExpireTick(game.level().m_46467_() + 1800);
        // The sync packet carries range, expiry and linked servants, but the dominion is not
        // active yet.
        dominion.setLinkedServants(List.of(servant.m_20148_()));
        SoulDominionHelper.sendSyncPacket(game.player);
        // An inactive dominion draws no chain.
        assertFalse(frame().contains("chain.png"));
        dominion.setActive(true);
        SoulDominionHelper.sendSyncPacket(game.player);
        // One linked servant gives one chain quad of 4 vertices.
        assertTrue(frame().contains("entity_translucent[evdelio:textures/entity/soul_dominion/chain.png]: 4 vertices"), frame());
        // The dominion is switched off and synced again so no chain stays active after the test.
        dominion.setActive(false);
        SoulDominionHelper.sendSyncPacket(game.player);
    }

    @Test
    void thePrototypeMarksTheBodyAndRollsTheCameraOnAWall() {
        game.teleport(2000.5, 64, 0.5, null);
        // Third person puts the player's own model in the frame, which the body mark needs.
        game.minecraft.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
        assertFalse(frame().contains("prototype.png"));
        game.player.m_150109_().f_35974_.replaceAll(s -> net.minecraft.world.item.ItemStack.f_41583_);
        game.select(0);
        game.give("evdelio:prototype", 1, null);
        // Equipping the held Prototype on the chest makes the model draw its texture, 168
        // vertices.
        game.equip("chest");
        game.tick(1);
        assertTrue(frame().contains("entity_cutout[evdelio:textures/entity/prototype.png]: 168 vertices"), frame());
        // The camera roll is checked in first person.
        game.minecraft.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        // The stone wall fills x 2001, y 64 to 67 and z −2 to 11, one block east of the player and
        // running along the sprint path.
        for (int y = 64; y < 68; y++) {
            for (int z = -2; z < 12; z++) {
                game.setBlock(new BlockPos(2001, y, z), "minecraft:stone", null, null);
            }
        }
        // Looking toward z 10.5 and sprinting forward for 3 ticks moves the player along the wall
        // that rolls the camera.
        game.look(2000.5, 65.6, 10.5);
        game.hold("sprint");
        game.hold("forward");
        game.tick(3);
        game.release("forward");
        game.release("sprint");
        // frameNow renders a frame so that cameraRoll holds the roll for the current state.
        game.client.frameNow();
        assertTrue(game.client.cameraRoll > 10.0F, "roll " + game.client.cameraRoll);
    }

    @Test
    void aBoundRemoteEngineOutlinesItsReaderWhileHeld() {
        game.teleport(3000.5, 64, 0.5, null);
        game.player.m_150109_().f_35974_.replaceAll(s -> net.minecraft.world.item.ItemStack.f_41583_);
        game.select(0);
        game.give("evdelio:remote_engine", 1, null);
        game.tick(1);
        // Unbound: no box.
        assertFalse(frame().contains("remote_engine_link"));
        game.setBlock(new BlockPos(3002, 64, 0), "evdelio:stress_reader", null, null);
        // Using the held engine on the reader binds it; the outline then covers the reader's block
        // from 3002, 64, 0 to 3003, 65, 1.
        game.useOn(new BlockPos(3002, 64, 0));
        game.tick(1);
        assertTrue(frame().contains("outline remote_engine_link: box AABB[3002.0, 64.0, 0.0] -> [3003.0, 65.0, 1.0] colour ffcc44"), frame());
        // With slot 5 selected the engine is no longer held, so after two ticks no outline is
        // drawn.
        game.select(5);
        game.tick(2);
        assertFalse(frame().contains("remote_engine_link"));
    }

    @Test
    void theModsRenderersAndTheGodRayDrawWhatIsNear() {
        game.teleport(4000.5, 64, 0.5, null);
        Entity illager = game.summon("evdelio:crazed_illager", 4003.5, 64, 0.5);
        // The reader at 4000, 64, 3 is placed without a motor; only its model is checked.
        game.setBlock(new BlockPos(4000, 64, 3), "evdelio:stress_reader", null, null);
        game.tick(1);
        String drawn = frame();
        assertTrue(drawn.contains("entity_cutout[evdelio:textures/entity/crazed_illager.png]: 168 vertices"), drawn);
        // The reader's half shaft, a solid cube.
        assertTrue(drawn.contains("solid: 24 vertices"), drawn);
        assertFalse(drawn.contains("dragon_rays"));
        // The death particles start the god ray, which is drawn as 16 vertices and gone 16 ticks
        // later.
        SoulMonumentEvents.spawnMonumentDeathParticles(game.level(), illager);
        assertTrue(frame().contains("goety:dragon_rays_quads: 16 vertices"), frame());
        game.tick(16);
        assertFalse(frame().contains("dragon_rays"));
    }
}
