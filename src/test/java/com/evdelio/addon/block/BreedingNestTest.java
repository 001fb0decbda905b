/*
 * Places a breeding nest by hand, feeds it four cooked beef one at a time and records its energy
 * after each feed. It then waits for the Twisted Embryo to appear in slot 0 and takes it out into
 * the hotbar. A second test places a nest whose NBT already holds an embryo and checks that
 * breaking it drops that embryo as an item entity nearby.
 */
package com.evdelio.addon.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.evdelio.addon.common.block.entity.BreedingNestBlockEntity;
import com.evdelio.addon.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

// Issue 8 job 2: the Breeding Nest turns food into energy, and full energy into a Twisted Embryo.
class BreedingNestTest {

    @Test
    void fourCookedBeefFillTheNestAndItConvertsThemIntoATwistedEmbryo() {
        StandInGame game = StandInGame.start();
        BlockPos nest = new BlockPos(10, 64, 0);
        game.teleport(10.5, 64, 2.5, null);
        game.give("evdelio:breeding_nest", 1, null);
        // The nest item is used on a neighbour of nest, and the block entity is then expected at
        // nest itself.
        game.useOn(nest.m_7495_());
        BreedingNestBlockEntity be = (BreedingNestBlockEntity) game.level().m_7702_(nest);
        game.give("minecraft:cooked_beef", 4, null);
        game.select(0);

        List<Integer> energy = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            game.useOn(nest);
            // Only the first feed gets a second try, one tick later, which must be refused and
            // leave 3 beef; the 10 ticks after it make 11, so every energy sample is taken 11
            // ticks after its feed.
            if (i == 0) {
                // Mistake: a second feed within 10 ticks is ignored and the food kept.
                game.tick(1);
                game.useOn(nest);
                assertEquals(3, game.player.m_21205_().m_41613_());
                game.tick(10);
            } else {
                game.tick(11);
            }
            energy.add(be.getEnergy());
        }
        // The first three feeds add 8 each (8, 16, 24); after the fourth the reading is 7, because
        // by then conversion has begun, and the hand holding the beef is empty.
        assertEquals(List.of(8, 16, 24, 7), energy);
        assertTrue(game.player.m_21205_().m_41619_());

        // The 40-tick conversion started the tick after the fourth feed.
        game.tick(28);
        assertTrue(be.m_8020_(0).m_41619_());
        game.tick(1);
        assertEquals(ModItems.TWISTED_EMBRYO.get(), be.m_8020_(0).m_41720_());

        // Slot 8 is selected so the hand no longer holds the used-up beef slot, and using the nest
        // then moves the embryo from its slot 0 into the hotbar.
        game.select(8);
        game.useOn(nest);
        assertTrue(be.m_8020_(0).m_41619_());
        assertTrue(game.player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == ModItems.TWISTED_EMBRYO.get()));
    }

    @Test
    void aBrokenNestDropsTheEmbryoItHeld() {
        StandInGame game = StandInGame.start();
        BlockPos nest = new BlockPos(30, 64, 0);
        game.teleport(30.5, 64, 2.5, null);
        // The nest is set with an OutputStack already holding one embryo, so the drop on break is
        // tested without going through feeding.
        game.setBlock(nest, "evdelio:breeding_nest", null, "{OutputStack:{id:\"evdelio:twisted_embryo\",Count:1b}}");
        game.breakBlock(nest);
        // Only item entities within one block of the nest position are searched.
        assertTrue(game.level().m_45976_(ItemEntity.class, new AABB(nest).m_82400_(1)).stream()
                .anyMatch(e -> e.m_32055_().m_41720_() == ModItems.TWISTED_EMBRYO.get()));
    }
}
