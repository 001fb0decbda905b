/*
 * Links a flesh furnace to a nearby ominous pyre and cooks a Twisted Embryo into a Mature Embryo
 * tagged with the pyre's EntityTrainTo id, then takes it out by hand. Two refusals follow, each
 * with its own furnace at its own x: a pyre training a witch sends the magic talent message and
 * hands the embryo back, and a furnace with no pyre takes nothing. After each refusal, the cooking
 * stack must still be empty.
 */
package com.evdelio.addon.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdelio.addon.common.block.entity.FleshFurnaceBlockEntity;
import com.evdelio.addon.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

// Issue 8 job 1: a Flesh Furnace linked to an Ominous Pyre cooks a Twisted Embryo into the pyre's servant.
class FleshFurnaceTest {

    @Test
    void aLinkedFurnaceCooksTheTrainedServantAndRefusesMagicTalentOrNoLink() {
        StandInGame game = StandInGame.start();
        // The pyre is three blocks east of where the furnace will stand, and its EntityTrainTo id
        // is what the cooked embryo must carry.
        game.setBlock(new BlockPos(3, 64, 0), "goety:ominous_pyre", null, "{EntityTrainTo:{id:\"goety:vindicator_servant\"}}");
        game.give("evdelio:flesh_furnace", 1, null);
        game.useOn(new BlockPos(0, 63, 0));
        game.give("evdelio:twisted_embryo", 4, null);
        game.useOn(new BlockPos(0, 64, 0));
        game.tick(5);
        FleshFurnaceBlockEntity furnace = (FleshFurnaceBlockEntity) game.level().m_7702_(new BlockPos(0, 64, 0));
        // Five ticks after the embryo goes in, the furnace must report the pyre position as its
        // link, show a true block state property, and the held stack must have gone from 4 to 3.
        assertEquals(new BlockPos(3, 64, 0), furnace.getLinkPosition());
        assertTrue(game.level().m_8055_(new BlockPos(0, 64, 0)).m_61143_(BlockStateProperties.f_61443_));
        assertEquals(3, game.player.m_21205_().m_41613_());

        game.tick(300);
        assertTrue(furnace.getCookingStack().m_150930_(ModItems.MATURE_EMBRYO.get()));
        // The EntityTypeId string on the cooked stack must equal the pyre's EntityTrainTo id.
        assertEquals("goety:vindicator_servant", furnace.getCookingStack().m_41783_().m_128461_("EntityTypeId"));
        game.select(8);
        game.useOn(new BlockPos(0, 64, 0));
        assertTrue(furnace.getCookingStack().m_41619_());
        // The cooked embryo lands in inventory slot 1, because slot 0 still holds the 3 remaining
        // Twisted Embryos.
        assertEquals("goety:vindicator_servant", game.player.m_150109_().m_8020_(1).m_41783_().m_128461_("EntityTypeId"));

        // A pyre training a witch: the embryo comes back out with the magic talent message.
        game.teleport(1000.5, 64, 0.5, null);
        game.setBlock(new BlockPos(1003, 64, 0), "goety:ominous_pyre", null, "{EntityTrainTo:{id:\"minecraft:witch\"}}");
        game.setBlock(new BlockPos(1000, 64, 0), "evdelio:flesh_furnace", null, null);
        game.tick(60);
        // This call clears the messages collected so far, so the later check only sees messages
        // caused by the use below.
        game.newMessages();
        game.select(0);
        // Selecting slot 0 holds the remaining Twisted Embryos again before the furnace is used.
        game.useOn(new BlockPos(1000, 64, 0));
        game.tick(1);
        assertTrue(game.newMessages().contains("[action bar] This creature's magic talent cannot be grown in a furnace: it needs proper training."));
        assertTrue(((FleshFurnaceBlockEntity) game.level().m_7702_(new BlockPos(1000, 64, 0))).getCookingStack().m_41619_());

        // Mistake: an unlinked furnace takes no embryo.
        game.teleport(2000.5, 64, 0.5, null);
        game.setBlock(new BlockPos(2000, 64, 0), "evdelio:flesh_furnace", null, null);
        game.tick(60);
        // No pyre is set anywhere near x 2000, and slot 0 is still selected from the witch case,
        // so the furnace is offered an embryo it must not take.
        game.useOn(new BlockPos(2000, 64, 0));
        assertTrue(((FleshFurnaceBlockEntity) game.level().m_7702_(new BlockPos(2000, 64, 0))).getCookingStack().m_41619_());
    }
}
