/*
 * Places a tier-one squad barracks and sets two of its config slots from mature embryos carrying
 * the crazed illager servant type. The squad focus is then bound to it and cast from a dark wand.
 * The first cast fails because the reserve is empty. After the embryos are shift-clicked in, a
 * cast summons two owned servants around the player, each tagged with the barracks' dimension and
 * position, and leaves one unit available.
 */
package com.evdelio.addon.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import com.Polarice3.Goety.utils.SEHelper;
import com.evdelio.addon.common.block.entity.SquadBarracksBlockEntity;
import com.evdelio.addon.common.entity.CrazedIllagerServant;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class SquadSpellTest {

    @Test
    void theBoundBarracksSquadIsSummonedAroundTheCasterForItsEmbryos() {
        StandInGame game = StandInGame.start();
        game.teleport(1000.5, 64, 0.5, null);
        BlockPos pos = new BlockPos(1008, 64, 1);
        game.give("evdelio:tier1_squad_barracks", 1, null);
        // The barracks is placed with useOn on pos.m_7495_(). Every later useOn and the squad tag
        // use pos itself, 1008, 64, 1.
        game.useOn(pos.m_7495_());
        game.give("evdelio:mature_embryo", 3, "{EntityTypeId:\"evdelio:crazed_illager_servant\"}");
        // Two config slots set from the embryos (menu slot 42 is the hotbar's first).
        game.select(8);
        game.useOn(pos);
        game.client.click(42, null);
        game.client.click(0, null);
        game.client.click(1, null);
        game.client.click(42, null);
        game.client.close();

        game.give("evdelio:squad_focus", 1, null);
        game.select(1);
        game.newMessages();
        game.useOn(pos);
        assertEquals(List.of("[action bar] Squad Focus bound to this Squad Barracks."), game.newMessages());
        game.give("goety:dark_wand", 1, null);
        game.select(2);
        game.run("focus evdelio:squad_focus");
        game.setSouls(1000);

        // No embryos in the reserve yet.
        game.use(40);
        assertEquals(List.of("[action bar] The barracks has no Mature Embryos in reserve."), game.newMessages());

        game.select(8);
        game.useOn(pos);
        // Shift-clicking the hotbar's first slot is what fills the reserve the earlier message
        // found empty.
        game.client.click(42, "shift");
        game.client.close();
        game.select(2);
        game.use(40);
        List<CrazedIllagerServant> squad = game.level().m_45976_(CrazedIllagerServant.class, new AABB(990, 60, -10, 1010, 70, 10));
        assertEquals(2, squad.size());
        for (CrazedIllagerServant unit : squad) {
            assertSame(game.player, unit.getTrueOwner());
            // Each unit sits 2.8 from the player's start at 1000.5, 0.5, measured on m_20185_ and
            // m_20189_.
            assertEquals(2.8, Math.hypot(unit.m_20185_() - 1000.5, unit.m_20189_() - 0.5), 1e-6);
            // The tag format is dimension, then the barracks' three position values, joined by
            // bars.
            assertEquals("minecraft:overworld|1008|64|1", unit.getPersistentData().m_128461_("evdelio.squad_summoner"));
        }
        // The two casts together lower the souls from 1000 to 800.
        assertEquals(800, SEHelper.getSoulAmountInt(game.player));
        // One available unit is left in the barracks after two were summoned.
        assertEquals(1, ((SquadBarracksBlockEntity) game.level().m_7702_(pos)).countAvailableUnits());
    }
}
