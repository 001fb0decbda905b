/*
 * Casts the Sculk Bind focus first at empty sky, which only reports that no target is in sight and
 * puts the focus on cooldown. It then casts at a neollager six blocks away. The hit target gets
 * the MobEffects.f_216964_ effect and an evdelio.sculk_lock_end time 200 ticks ahead. One sculk
 * spike and a warden appear near it. Once the target dies within those 200 ticks, the warden's
 * target becomes the player.
 */
package com.evdelio.addon.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.Polarice3.Goety.utils.SEHelper;
import com.evdelio.addon.common.entity.SculkSpikeEntity;
import com.evdelio.addon.init.ModItems;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class SculkBindSpellTest {

    @Test
    void theTargetIsPinnedAndAWardenThatKillsItTurnsOnTheCaster() {
        StandInGame game = StandInGame.start();
        game.teleport(1000.5, 64, 0.5, null);
        game.give("goety:dark_wand", 1, null);
        game.give("evdelio:sculk_bind_focus", 1, null);
        game.run("focus evdelio:sculk_bind_focus");
        game.setSouls(1000);
        game.newMessages();

        // Nothing in sight: the short miss cooldown.
        game.look(1000.5, 80, -20);
        game.use(30);
        assertEquals(List.of("[action bar] No target in sight."), game.newMessages());
        assertTrue(SEHelper.getFocusCoolDown(game.player).isOnCooldown(ModItems.SCULK_BIND_FOCUS.get()));
        game.tick(80);

        LivingEntity target = (LivingEntity) game.summon("goety:neollager", 1000.5, 64, 6.5);
        game.look(1000.5, 65, 6.5);
        game.use(30);
        assertTrue(target.m_21023_(MobEffects.f_216964_));
        // The end tick is stored as game time plus 200. The delta of 1 lets the check be off by
        // one tick.
        assertEquals(game.level().m_46467_() + 200, target.getPersistentData().m_128454_("evdelio.sculk_lock_end"), 1);
        AABB around = target.m_20191_().m_82400_(6);
        assertEquals(1, game.level().m_45976_(SculkSpikeEntity.class, around).size());
        Warden warden = game.level().m_45976_(Warden.class, around).get(0);
        assertSame(target, warden.m_5448_());
        // The warden stands 4.0 from the target's spawn point, measured on m_20185_ and m_20189_
        // only.
        assertEquals(4.0, Math.hypot(warden.m_20185_() - 1000.5, warden.m_20189_() - 6.5), 0.01);
        // From 1000 to 840: the miss and the hit together cost 160.
        assertEquals(840, SEHelper.getSoulAmountInt(game.player));

        game.tick(200);
        assertFalse(target.m_6084_());
        assertSame(game.player, warden.m_5448_());
    }
}
