/*
 * Drives one game through binding the Remote Storage focus to a stock ticker and casting it from a
 * dark wand. The ticker's network is joined to a packager next to a chest. A plain cast opens the
 * ticker's stock request menu, which lists what the chest holds. That cast works only once a
 * neollager stands beside the ticker. A sneaking cast opens a deposit screen whose contents go
 * into the chest. In the last part, after a block is broken, deposited items come back in slot 0
 * of the next deposit screen.
 */
package com.evdelio.addon.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

// Issue 9 job 6: Remote Storage, cast at a stock ticker whose network links a packager on a chest.
class RemoteStorageTest {

    @Test
    void theFocusOpensTheTickersStockAndDepositsIntoTheLinkedChest() {
        StandInGame game = StandInGame.start();
        BlockPos ticker = new BlockPos(5, 64, 5);
        BlockPos chest = new BlockPos(9, 64, 5);
        game.teleport(5, 64, 9, null);
        game.setBlock(ticker, "create:stock_ticker", null, null);
        game.setBlock(chest, "minecraft:chest", null, "{Items:[{Slot:0,id:\"minecraft:cooked_beef\",Count:3}]}");
        game.setBlock(new BlockPos(8, 64, 5), "create:packager", null, null);
        game.give("create:stock_link", 1, null);
        // The stock link is used on the ticker and then on the packager, so both are in one
        // network. That network is what lets the ticker's stock include the chest's beef.
        game.useOn(ticker);
        game.useOn(new BlockPos(8, 64, 5));
        game.give("evdelio:remote_storage_focus", 1, null);
        game.useOn(ticker);
        assertTrue(game.newMessages().contains("[action bar] Remote Storage Focus bound to this Stock Ticker."));
        game.give("goety:dark_wand", 1, null);
        game.select(1);
        game.run("focus evdelio:remote_storage_focus");
        game.setSouls(1000);

        // Mistake: nobody keeps the ticker.
        game.use(-1);
        assertTrue(game.newMessages().contains("[action bar] The Stock Ticker has no stock keeper."));

        // The neollager is summoned next to the ticker, which answers the earlier no-keeper
        // message. The next cast then shows the chest's 3 cooked beef in the request menu.
        game.summon("goety:neollager", 6.5, 64, 5.5);
        game.tick(60);
        game.use(-1);
        game.tick(1);
        List<String> screen = game.run("show screen");
        assertTrue(screen.contains("  menu create:stock_keeper_request id 1, carried empty"), screen.toString());
        assertTrue(screen.stream().anyMatch(l -> l.startsWith("  item 3 minecraft:cooked_beef")), screen.toString());
        game.close();

        game.give("minecraft:cooked_beef", 5, null);
        game.hold("sneak");
        game.tick(60);
        game.use(-1);
        assertTrue(game.run("show screen").contains("  screen ContainerScreen \"Remote Deposit\""));
        // Slot 81 is where the 5 given beef are expected to sit. Shift-clicking it sends the stack
        // to the chest, so the chest's slot 0 goes from 3 to 3 + 5 = 8.
        game.click(81, "shift");
        game.close();
        CompoundTag held = game.level().m_7702_(chest).m_187482_().m_128437_("Items", 10).m_128728_(0);
        assertEquals(8, held.m_128451_("Count"));

        // With no packager linked any more, what is deposited is kept for the next opening.
        game.breakBlock(new BlockPos(7, 64, 5));
        game.give("minecraft:cooked_beef", 4, null);
        game.tick(60);
        game.use(-1);
        game.click(81, "shift");
        game.close();
        assertTrue(game.newMessages().contains("[action bar] Items deposited."));
        game.tick(60);
        game.use(-1);
        // The 4 beef deposited after the break are shown as slot 0 of the next deposit screen,
        // under the display name Steak.
        assertTrue(game.run("show screen").contains("  slot 0: 4 minecraft:cooked_beef \"Steak\""));
    }
}
