package com.evdelio.addon.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

class SoulMonumentItemTest {

    /**
     * Exactly one item entity may lie in the player's box grown by 4.0, so an earlier drop still
     * nearby would fail the check.
     */
    private static ItemEntity dropped(StandInGame game) {
        List<ItemEntity> items = game.level().m_45976_(ItemEntity.class, game.player.m_20191_().m_82400_(4.0));
        assertEquals(1, items.size());
        return items.get(0);
    }

    @Test
    void aDroppedSoulMonumentCannotBeHurt() {
        StandInGame game = StandInGame.start();
        game.teleport(1000.5, 64, 0.5, null);
        game.give("evdelio:tier1_soul_monument", 1, null);
        game.press("key.drop");
        // The key is handled in the next client tick; the item entity then ticks in the server tick after it.
        game.tick(2);
        ItemEntity monument = dropped(game);
        // False here means the hit was refused, and the entity is still alive after it.
        assertFalse(game.damage(monument, 100));
        assertTrue(monument.m_6084_());
        // Removed so the next call to dropped() finds only the bucket.
        monument.m_146870_();

        // Any other dropped item is destroyed by the same damage.
        game.give("minecraft:bucket", 1, null);
        game.press("key.drop");
        game.tick(2);
        ItemEntity bucket = dropped(game);
        assertTrue(game.damage(bucket, 100));
        assertFalse(bucket.m_6084_());
    }
}
