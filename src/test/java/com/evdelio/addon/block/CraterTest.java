/*
 * Lands a player wearing the prototype chestpiece from a height while sneaking, then compares the
 * client and server levels around the landing point. On the client, ring blocks become
 * CraterBlock, while the centre and a bedrock block are kept; the server's blocks are left as they
 * were. After 60 more ticks the client ring block must be back to its original block.
 */
package com.evdelio.addon.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdelio.addon.common.block.CraterBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

// Issue 8 job 7: the Prototype slam's impact turns the ground around it into craters on the client, then restores it.
class CraterTest {

    @Test
    void aSlamLeavesClientCratersThatRestoreTheGround() {
        StandInGame game = StandInGame.start();
        game.give("evdelio:prototype", 1, null);
        game.equip("chest");
        // Fifty illagers are summoned in a 10 by 5 grid, x 610 to 619 and z 620 to 624, and each
        // takes 100 damage from the player; for example i = 23 gives x 613, z 622.
        for (int i = 0; i < 50; i++) {
            game.damageByPlayer(game.summon("evdelio:crazed_illager", 610 + i % 10, 64, 620 + i / 10), 100.0F);
        }
        // The bedrock sits two blocks east and one south of the landing column at y 63, which puts
        // it within the area the ring check looks at.
        game.setBlock(new BlockPos(602, 63, 601), "minecraft:bedrock", null, null);
        // The player starts 36 blocks above ground level; jump is held for one tick, then sneak is
        // held during the fall.
        game.teleport(600.5, 100.0, 600.5, null);
        game.tick(1);
        game.hold("jump");
        game.tick(1);
        game.release("jump");
        game.tick(1);
        game.hold("sneak");
        // The loop runs at most 60 ticks and stops early once the landing check is true; one more
        // tick passes before sneak is released.
        for (int i = 0; i < 60 && !game.player.m_20096_(); i++) {
            game.tick(1);
        }
        game.tick(1);
        game.release("sneak");

        Level client = game.minecraft.f_91073_;
        // The ring sample is three blocks east of the landing column (600, 63, 600), and it is
        // read from the client level.
        BlockPos ring = new BlockPos(603, 63, 600);
        assertTrue(client.m_8055_(ring).m_60734_() instanceof CraterBlock);
        assertTrue(client.m_8055_(new BlockPos(600, 63, 600)).m_60713_(Blocks.f_50069_), "the centre is skipped");
        assertTrue(client.m_8055_(new BlockPos(602, 63, 601)).m_60713_(Blocks.f_50752_), "bedrock stays");
        assertTrue(game.level().m_8055_(ring).m_60713_(Blocks.f_50069_), "the server's ground is untouched");
        // Sixty ticks later the client ring block must be back to the same block the server kept.
        game.tick(60);
        assertEquals(Blocks.f_50069_, client.m_8055_(ring).m_60734_());
    }
}
