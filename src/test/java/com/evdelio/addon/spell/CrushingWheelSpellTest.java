/*
 * Places a creative motor and a stress reader beside it, then binds the crushing wheel focus by
 * using it on the reader's block. Casting from a dark wand at a summoned Neollager stores a damage
 * figure on the focus, worked out from the reader's capacity, and spawns one wheel that kills the
 * mob within 30 ticks. Breaking the reader makes the next cast clear the binding, and the cast
 * after that reports that none is set.
 */
package com.evdelio.addon.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.evdelio.addon.common.entity.CrushingWheelEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class CrushingWheelSpellTest {

    @Test
    void wheelsHitWithTheBoundReadersCapacityAndALostReaderClearsTheBinding() {
        StandInGame game = StandInGame.start();
        game.teleport(1007.5, 64, 3.5, null);
        game.setBlock(new BlockPos(1004, 64, 0), "create:creative_motor", Direction.EAST, null);
        game.give("evdelio:stress_reader", 1, null);
        // Using the reader on the ground block puts it at (1005, 64, 0), next to the motor at
        // 1004; five ticks then pass before the focus binds to it.
        game.useOn(new BlockPos(1005, 63, 0));
        game.tick(5);
        game.give("evdelio:crushing_wheel_focus", 1, null);
        game.newMessages();
        game.useOn(new BlockPos(1005, 64, 0));
        assertEquals(List.of("[action bar] Crushing Wheel Focus bound to this Stress Reader."), game.newMessages());
        game.give("goety:dark_wand", 1, null);
        game.select(1);
        game.run("focus evdelio:crushing_wheel_focus");
        game.setSouls(1000);

        game.teleport(1010.5, 64, 0.5, null);
        Entity mob = game.summon("goety:neollager", 1010.5, 64, 8.5);
        game.look(1010.5, 65.5, 8.5);
        // The cast works out 262144 / 2000 = 131.072, and the focus keeps it as the int 131.
        game.use(20);
        // 262144 SU of a 16 RPM creative motor over the divisor 2000.
        assertEquals(131, IWand.getFocus(game.player.m_21205_()).m_41783_().m_128451_("evdelio.cached_damage"));
        assertEquals(1, game.level().m_45976_(CrushingWheelEntity.class, new AABB(1000, 60, -10, 1020, 70, 10)).size());
        game.tick(30);
        assertFalse(mob.m_6084_());

        // The reader broken: the binding is cleared.
        game.breakBlock(new BlockPos(1005, 64, 0));
        game.tick(400);
        game.newMessages();
        game.use(20);
        assertEquals(List.of("[action bar] The bound Stress Reader is gone. Binding cleared."), game.newMessages());
        assertFalse(IWand.getFocus(game.player.m_21205_()).m_41783_().m_128441_("evdelio.bound"));
        game.use(20);
        assertEquals(List.of("[action bar] Not bound to a Stress Reader"), game.newMessages());
    }
}
