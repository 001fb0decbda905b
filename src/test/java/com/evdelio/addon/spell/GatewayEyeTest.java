package com.evdelio.addon.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.Polarice3.Goety.utils.SEHelper;
import net.minecraft.world.entity.projectile.EyeOfEnder;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class GatewayEyeTest {

    @Test
    void anEyeOfEnderInTheOffHandOpensTheGatewayNearTheStrongholdItFinds() {
        StandInGame game = GatewaySpellTest.castReady("evdelio:gateway_focus");
        game.run("/place structure minecraft:stronghold 1300 64 0");
        // Two eyes, so an unchanged count shows none was used.
        GatewaySpellTest.offHand(game, "minecraft:ender_eye", 2, null);

        // The eye is not thrown: it stays in the off hand, and the player lands on the ring around the stronghold.
        game.use(100);
        // 1350.5 is 50 blocks east of the stronghold at 1300, on the ring.
        GatewaySpellTest.assertAt(game, 1350.5, 64.5, 0.5);
        assertEquals(2, game.player.m_21206_().m_41613_());
        // No Eye of Ender entity anywhere in a 400-block-wide box: the eye was not thrown.
        assertEquals(0, game.level().m_45976_(EyeOfEnder.class, new AABB(1000, 0, -400, 1400, 200, 400)).size());
        // 10000 souls less 2000.
        assertEquals(8000, SEHelper.getSoulAmountInt(game.player));

        // Any other off-hand item is used as usual: a bucket of soul liquid pours out and is left empty.
        game.tick(6000);
        GatewaySpellTest.offHand(game, "evdelio:soul_liquid_bucket", 1, null);
        game.look(1352.5, 64.0, 0.5);
        game.use(100);
        assertEquals(Items.f_42446_, game.player.m_21206_().m_41720_());
    }
}
