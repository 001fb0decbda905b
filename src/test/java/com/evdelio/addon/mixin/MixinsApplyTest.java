/*
 * Checks four game behaviours changed by the mod's mixins, all on one game started once for the
 * class. They are the step height with a prototype worn, a dropped prototype ignoring damage, the
 * player tick counting the time-stop counter down, and WandUtil.findWand falling back to the
 * phantom wand. The player is shared, so the tests that change it (chest slot, time-stop count,
 * phantom wand) put it back, and test order then does not matter.
 */
package com.evdelio.addon.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.utils.WandUtil;
import com.evdelio.addon.common.time.TimeStopEntityData;
import com.evdelio.addon.common.utils.PhantomWandManager;
import com.evdelio.addon.init.ModItems;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod's mixins, applied by the stand-in host's Mixin agent, change the game's classes as in the real game. */
class MixinsApplyTest {
    private static StandInGame game;

    @BeforeAll
    static void start() {
        game = StandInGame.start();
    }

    @Test
    void prototypeRaisesStepHeight() {
        ServerPlayer player = game.player;
        float plain = player.m_274421_();
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(ModItems.PROTOTYPE.get()));
        try {
            assertEquals(1.5F, player.m_274421_());
        } finally {
            // Runs even when the assertion fails, so the prototype never stays on the shared
            // player.
            player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        }
        assertEquals(plain, player.m_274421_());
    }

    @Test
    void droppedPrototypeCannotBeHurt() {
        ServerLevel level = game.server.m_129783_();
        ItemEntity prototype = new ItemEntity(level, 0, 64, 0, new ItemStack(ModItems.PROTOTYPE.get()));
        ItemEntity bucket = new ItemEntity(level, 0, 64, 0, new ItemStack(Items.f_42446_));
        // Both entities take the same 100 damage from the same source. m_6469_ returns false for
        // the prototype and true for the bucket, and only the bucket's m_213877_ turns true.
        assertFalse(prototype.m_6469_(level.m_269111_().m_269425_(), 100.0F));
        assertFalse(prototype.m_213877_());
        assertTrue(bucket.m_6469_(level.m_269111_().m_269425_(), 100.0F));
        assertTrue(bucket.m_213877_());
    }

    @Test
    void livingTickCountsTimeStopDown() {
        ServerPlayer player = game.player;
        TimeStopEntityData.setTimeStopCount(player, 3);
        // One call of m_8119_ on the player drops the count from 3 to 2.
        player.m_8119_();
        assertEquals(2, TimeStopEntityData.getTimeStopCount(player));
        // Reset to 0 so later tests on the shared player see no time stop.
        TimeStopEntityData.setTimeStopCount(player, 0);
    }

    @Test
    void findWandFallsBackToThePhantomWand() {
        ServerPlayer player = game.player;
        assertTrue(WandUtil.findWand(player).m_41619_());
        ItemStack phantom = new ItemStack(new DarkWand(SpellType.NECROMANCY));
        PhantomWandManager.set(player, phantom);
        try {
            assertSame(phantom, WandUtil.findWand(player));
        } finally {
            PhantomWandManager.clear(player);
        }
    }
}
