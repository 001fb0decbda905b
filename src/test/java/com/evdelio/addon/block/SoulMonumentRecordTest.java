/*
 * Places a tier 1 soul monument and spawns a Neollager servant from a Twisted Embryo. The player
 * then tags, first a villager and then the servant, with a taglock kit and uses the monument after
 * each tag. Killing the villager must make the monument save the tagged servant: its UUID and name
 * go into the block entity, and its data goes into SoulMonumentDataManager with an id and an
 * Owner. Recording ends once the servant is saved.
 */
package com.evdelio.addon.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.Polarice3.Goety.common.entities.ally.illager.Neollager;
import com.evdelio.addon.common.block.entity.SoulMonumentBlockEntity;
import com.evdelio.addon.common.data.SoulMonumentDataManager;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

// Issue 8 job 3: a servant tagged with Goety's Taglock Kit is recorded by the Soul Monument when a villager dies.
class SoulMonumentRecordTest {

    @Test
    void aTaggedServantIsRecordedWhenAVillagerDiesNearbyButAVillagerIsNoServant() {
        StandInGame game = StandInGame.start();
        game.teleport(301.5, 64, 97.5, null);
        // A hundred souls are set before the monument and embryo are used.
        game.setSouls(100);
        game.give("evdelio:tier1_soul_monument", 1, null);
        game.useOn(new BlockPos(300, 63, 100));
        game.give("evdelio:twisted_embryo", 1, null);
        game.useOn(new BlockPos(303, 63, 100));
        // The servant is the first Neollager found within 8 blocks of the player's bounding box;
        // the embryo was used three blocks east of the monument.
        Neollager servant = game.level().m_6443_(Neollager.class, game.player.m_20191_().m_82400_(8), e -> true).get(0);
        Entity villager = game.summon("minecraft:villager", 301, 64, 103);
        game.give("goety:taglock_kit", 1, null);
        // The collected messages are cleared here so that each later check compares against
        // exactly one new message.
        game.newMessages();

        // Mistake: the kit tagged on the villager.
        game.attack(villager.m_19879_());
        game.useOn(new BlockPos(300, 64, 100));
        assertEquals(List.of("[action bar] The tagged creature is not one of your servants."), game.newMessages());

        game.attack(servant.m_19879_());
        // Tagging the servant by attacking it with the kit must leave its health at 20.0.
        assertEquals(20.0F, servant.m_21223_());
        game.useOn(new BlockPos(300, 64, 100));
        assertEquals(List.of("[action bar] The monument has started recording your servant."), game.newMessages());

        game.kill(villager.m_19879_());
        game.tick(1);
        // The monument was placed by using the item on (300, 63, 100), and its block entity is
        // read at the position derived from that; the same block is clicked at (300, 64, 100).
        SoulMonumentBlockEntity monument = (SoulMonumentBlockEntity) game.level().m_7702_(new BlockPos(300, 63, 100).m_7494_());
        assertEquals(List.of(servant.m_20148_()), monument.getSavedEntityUUIDs());
        assertEquals(List.of("Neollager"), monument.getSavedEntityNames());
        assertTrue(servant.m_213877_());
        // The saved data is looked up by level and the servant's UUID; it must hold the neollager
        // id and the player's UUID under Owner.
        CompoundTag saved = SoulMonumentDataManager.loadEntityData(game.level(), servant.m_20148_());
        assertEquals("goety:neollager", saved.m_128461_("id"));
        assertEquals(game.player.m_20148_(), saved.m_128342_("Owner"));
        assertFalse(monument.isRecording());
    }
}
