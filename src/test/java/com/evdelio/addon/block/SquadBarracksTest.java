/*
 * Places a tier 1 squad barracks and opens its menu to configure a unit type. The menu is then
 * used to move embryos into the reserve, and the test checks that breaking the block drops them.
 * Placing it must record the owner's name, give 6 config slots and add one chunk ticket; breaking
 * it must remove the ticket. The client clicks index menu slots, where 6 config and 9 reserve
 * slots come before the player's own.
 */
package com.evdelio.addon.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdelio.addon.common.block.entity.SquadBarracksBlockEntity;
import com.evdelio.addon.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

// Issue 8 job 4: the Squad Barracks' owner, menu, config slots, reserve and break.
class SquadBarracksTest {

    @Test
    void theOwnerConfiguresASlotFillsTheReserveAndBreakingDropsIt() {
        StandInGame game = StandInGame.start();
        BlockPos pos = new BlockPos(8, 64, 1);
        game.give("evdelio:tier1_squad_barracks", 1, null);
        game.useOn(pos.m_7495_());
        SquadBarracksBlockEntity barracks = (SquadBarracksBlockEntity) game.level().m_7702_(pos);
        // Dev is the name of the player in this game, stored as OwnerName in the block entity's
        // data.
        assertEquals("Dev", barracks.m_187482_().m_128461_("OwnerName"));
        assertEquals(6, barracks.getConfigSlotCount());
        assertEquals(1, game.level().m_7726_().ticketsAt(new ChunkPos(pos)).size());

        // Twenty Mature Embryos are given with EntityTypeId set to goety:neollager, which becomes
        // the unit type read back from config slot 0.
        game.give("evdelio:mature_embryo", 20, "{EntityTypeId:\"goety:neollager\"}");
        game.give("minecraft:cooked_beef", 1, null);
        game.select(8);
        game.useOn(pos);
        // Slots: 6 config, 9 reserve, then the player's inventory; the embryos are in its first slot (42).
        game.client.click(42, null);
        // Picking the embryos up at 42, clicking config slot 0 and clicking 42 again sets slot 0's
        // unit type, with the stack returned to its slot.
        game.client.click(0, null);
        game.client.click(42, null);
        assertEquals(new ResourceLocation("goety:neollager"), barracks.getConfigSlot(0));
        // Slot 44 is two after 42, so it is hotbar slot 2, and after the shift-click that hotbar
        // slot must still hold the item checked below.
        game.client.click(44, "shift");
        assertTrue(game.player.m_150109_().f_35974_.get(2).m_150930_(net.minecraft.world.item.Items.f_42580_));
        game.client.click(42, "shift");
        game.client.close();
        // Once the embryos are shift-clicked in and the menu is closed, 16 units must count as
        // available.
        assertEquals(16, barracks.countAvailableUnits());

        game.breakBlock(pos);
        assertTrue(game.level().m_7726_().ticketsAt(new ChunkPos(pos)).isEmpty());
        // Breaking must drop exactly those 16 embryos as item entities within one block of the
        // barracks.
        assertEquals(16, game.level().m_45976_(ItemEntity.class, new AABB(pos).m_82400_(1)).stream()
                .filter(e -> e.m_32055_().m_41720_() == ModItems.MATURE_EMBRYO.get()).mapToInt(e -> e.m_32055_().m_41613_()).sum());
    }
}
