/*
 * Binds the stress shield focus to a stress reader next to a creative motor and casts it from a
 * dark wand. With the motor broken, the cast finds no capacity. With the motor back, the shield
 * holds 262144 / 5000 points and takes hits instead of the player's health. Once a larger hit
 * breaks it, the damage it could not absorb passes to a nearby neollager.
 */
package com.evdelio.addon.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import com.evdelio.addon.common.capabilities.IStressShield;
import com.evdelio.addon.common.utils.StressShieldHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class StressShieldSpellTest {

    @Test
    void theShieldDrawnFromTheReadersCapacityAbsorbsHitsAndBreaksOntoNeighbours() {
        StandInGame game = StandInGame.start();
        game.teleport(1007.5, 64, 3.5, null);
        game.setBlock(new BlockPos(1004, 64, 0), "create:creative_motor", Direction.EAST, null);
        game.give("evdelio:stress_reader", 1, null);
        // The reader is placed with useOn on the block beneath, so it stands at 1005, 64, 0. The
        // focus is bound to that block next.
        game.useOn(new BlockPos(1005, 63, 0));
        game.give("evdelio:stress_shield_focus", 1, null);
        game.newMessages();
        game.useOn(new BlockPos(1005, 64, 0));
        assertEquals(List.of("[action bar] Stress Shield Focus bound to this Stress Reader."), game.newMessages());
        game.give("goety:dark_wand", 1, null);
        game.select(1);
        game.run("focus evdelio:stress_shield_focus");
        game.setSouls(1000);

        // The motor broken: no capacity, no shield.
        game.breakBlock(new BlockPos(1004, 64, 0));
        game.tick(5);
        game.use(20);
        assertEquals(List.of("[action bar] No stress capacity to draw a shield from."), game.newMessages());

        game.setBlock(new BlockPos(1004, 64, 0), "create:creative_motor", Direction.EAST, null);
        game.tick(5);
        game.use(20);
        IStressShield shield = StressShieldHelper.getShield(game.player);
        // 262144 / 5000 is 52.4288 points of shield.
        assertEquals(262144 / 5000.0F, shield.getShield(), 1e-3);
        game.damage(game.player, 2);
        // A hit straight after the cast leaves the shield unchanged. Only after 5 more ticks does
        // a 2-point hit lower it by 2.
        assertEquals(262144 / 5000.0F, shield.getShield(), 1e-3);
        game.tick(5);
        game.damage(game.player, 2);
        assertEquals(262144 / 5000.0F - 2, shield.getShield(), 1e-3);

        LivingEntity neighbour = (LivingEntity) game.summon("goety:neollager", 1008.5, 64, 3.5);
        game.tick(5);
        game.damage(game.player, 60);
        assertFalse(shield.isActive());
        assertEquals(20.0F, game.player.m_21223_());
        // The shield holds 52.4288 - 2 = 50.4288, so 9.5712 of the 60 damage reaches the
        // neighbour. That leaves the neighbour at 20 - 9.5712 = 10.4288, while the player stays at
        // 20.
        assertEquals(20.0F - (60 - (262144 / 5000.0F - 2)), neighbour.m_21223_(), 1e-3);
    }
}
