/*
 * Exercises the stress link between a Stress Reader fed by a creative motor, Remote Engines bound
 * to that reader, and a Stress Ark that totals the readers its owner has placed. Everything runs
 * through the StandInGame harness, which places blocks, uses held items and advances ticks.
 * placeReaderOnMotor sets up a reader and bindEngineWithCondenser adds engines. Each engine turns
 * a Witch Condenser that loads it with 32768 SU, so the reader's 262144 SU capacity decides how
 * many engines can turn. Each test breaks its reader at the end, because the consumption totals
 * are kept per owner across the whole shared EvdeLioMod.STRESS_LINK.
 */
package com.evdelio.addon.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdelio.addon.EvdeLioMod;
import com.evdelio.addon.common.block.entity.RemoteEngineBlockEntity;
import com.evdelio.addon.common.block.entity.StressArkBlockEntity;
import com.evdelio.addon.common.block.entity.StressReaderBlockEntity;
import com.evdelio.addon.init.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

// Issue 8 job 5: Stress Reader, Remote Engine and Stress Ark on a 16 RPM creative motor.
class StressLinkTest {

    @Test
    void aBoundEngineTurnsOnTheReadersBudgetAndTheArkSumsItsOwnersReaders() {
        StandInGame game = StandInGame.start();
        BlockPos reader = new BlockPos(401, 64, 100);
        BlockPos engine = new BlockPos(405, 64, 100);
        BlockPos ark = new BlockPos(402, 64, 104);
        // The motor sits one block west of the reader (x 400 against 401) and faces east into it,
        // which gives the reader's network its 262144 SU capacity.
        game.setBlock(new BlockPos(400, 64, 100), "create:creative_motor", Direction.EAST, null);
        game.give("evdelio:stress_reader", 1, null);
        game.useOn(reader.m_7495_());
        game.give("evdelio:remote_engine", 1, null);
        // Using the Remote Engine item on the placed reader binds the held engine to it, and the
        // action bar message confirms the bind.
        game.useOn(reader);
        assertTrue(game.newMessages().contains("[action bar] Remote Engine bound to this Stress Reader."));
        // The condenser goes one block east of the engine position before the engine is placed, so
        // the engine drives it from its first tick.
        game.setBlock(new BlockPos(406, 64, 100), "evdelio:witch_condenser", Direction.EAST, null);
        game.useOn(engine.m_7495_());
        // Five ticks give the engine time to pick up its reader's budget and start the condenser.
        game.tick(5);

        StressReaderBlockEntity readerBE = (StressReaderBlockEntity) game.level().m_7702_(reader);
        RemoteEngineBlockEntity engineBE = (RemoteEngineBlockEntity) game.level().m_7702_(engine);
        assertEquals(262144, readerBE.getNetworkCapacity());
        assertEquals(16, engineBE.getSpeed());
        // The engine's saved tag stores the condenser's 32768 SU under "Stress". The reader then
        // reports that same amount as its network stress, which shows the remote load is counted
        // on the motor's network.
        assertEquals(32768, engineBE.m_187482_().m_128457_("Stress"));
        assertEquals(32768, readerBE.getNetworkStress());
        // At 32768 of 262144 SU the reader's comparator output shows as 2 in the block dump.
        assertTrue(game.run("show block 401 64 100").contains("  comparator 2"));

        game.give("evdelio:stress_ark", 1, null);
        game.useOn(ark.m_7495_());
        // Twenty ticks let the ark refresh its cached totals, which the ark reads from its owner's
        // readers instead of computing them on each call.
        game.tick(20);
        StressArkBlockEntity arkBE = (StressArkBlockEntity) game.level().m_7702_(ark);
        // The player owns only this reader here, so the ark's totals equal that reader's capacity
        // and stress.
        assertEquals(262144, arkBE.getCachedTotalCapacity());
        assertEquals(32768, arkBE.getCachedTotalStress());
        // A sneaking use with hotbar slot 8 selected removes the ark block and drops it as an item
        // within one block of its position.
        game.hold("sneak");
        game.select(8);
        game.useOn(ark);
        game.release("sneak");
        assertTrue(game.level().m_8055_(ark).m_60795_());
        assertTrue(game.level().m_45976_(ItemEntity.class, new AABB(ark).m_82400_(1)).stream()
                .anyMatch(e -> e.m_32055_().m_41720_() == ModItems.STRESS_ARK.get()));

        // Breaking the bound reader takes away the engine's budget, and two ticks later the engine
        // has stopped.
        game.breakBlock(reader);
        game.tick(2);
        assertEquals(0, engineBE.getSpeed());

        // Mistake: an engine placed unbound stays at 0 RPM.
        game.select(0);
        game.give("evdelio:remote_engine", 1, null);
        // The item is used at y 63, and the engine is read back one block up at 410, 64, 110.
        game.useOn(new BlockPos(410, 63, 110));
        game.tick(5);
        RemoteEngineBlockEntity unbound = (RemoteEngineBlockEntity) game.level().m_7702_(new BlockPos(410, 64, 110));
        assertEquals(0, unbound.getSpeed());
        // Having no "LinkedX" key in its tag shows the unbound engine stored no reader position.
        assertFalse(unbound.m_187482_().m_128441_("LinkedX"));
    }

    // Places a Stress Reader at pos on a creative motor west of it; the hotbar's slot 0 is selected.
    private static BlockPos placeReaderOnMotor(StandInGame game, BlockPos pos) {
        // Slot 0 is selected so that the given reader is the item used next.
        game.select(0);
        // The m_7918_(-1, 0, 0) offset puts the motor one block west of pos, facing east into the
        // reader.
        game.setBlock(pos.m_7918_(-1, 0, 0), "create:creative_motor", Direction.EAST, null);
        game.give("evdelio:stress_reader", 1, null);
        game.useOn(pos.m_7495_());
        return pos;
    }

    // Binds a Remote Engine to the reader and places it on the block below pos, turning a Witch Condenser east of it.
    private static RemoteEngineBlockEntity bindEngineWithCondenser(StandInGame game, BlockPos reader, BlockPos pos) {
        // The condenser goes at pos plus one in x, the side the engine turns.
        game.setBlock(pos.m_7918_(1, 0, 0), "evdelio:witch_condenser", Direction.EAST, null);
        game.give("evdelio:remote_engine", 1, null);
        // The held engine must be bound by using it on the reader before it is placed; otherwise
        // it lands unbound and stays at 0 RPM.
        game.useOn(reader);
        game.useOn(pos.m_7495_());
        return (RemoteEngineBlockEntity) game.level().m_7702_(pos);
    }

    @Test
    void anOverstrainedEngineTurnsAgainOnceTheReaderHasRoomForIt() {
        StandInGame game = StandInGame.start();
        // STRESS_LINK is shared across tests and counts by owner UUID, so the test records the
        // starting consumption and checks only the increase.
        float before = EvdeLioMod.STRESS_LINK.getEngineConsumptionForOwner(game.player.m_20148_());
        BlockPos reader = placeReaderOnMotor(game, new BlockPos(601, 64, 300));
        // 262144 SU feed eight condensers of 32768 SU; the ninth engine is overstrained.
        java.util.List<RemoteEngineBlockEntity> engines = new java.util.ArrayList<>();
        // Engines go every 2 blocks in z at x 605, with their condensers at x 606. The three ticks
        // between placements make them join in order, so the first eight use up 8 × 32768 = 262144
        // SU and the ninth finds no room.
        for (int i = 0; i < 9; i++) {
            engines.add(bindEngineWithCondenser(game, reader, new BlockPos(605, 64, 300 + 2 * i)));
            game.tick(3);
        }
        game.tick(6);
        RemoteEngineBlockEntity ninth = engines.get(8);
        assertEquals(16, engines.get(7).getSpeed());
        assertEquals(0, ninth.getSpeed());
        // The owner's engines consume what the eight turning condensers do; the ninth consumes nothing.
        assertEquals(8 * 32768, EvdeLioMod.STRESS_LINK.getEngineConsumptionForOwner(game.player.m_20148_()) - before);
        // Breaking the first engine's condenser frees 32768 SU: the ninth turns again.
        game.breakBlock(new BlockPos(606, 64, 300));
        game.tick(5);
        assertEquals(16, ninth.getSpeed());
        // The ninth engine now carries the full 32768 SU that the broken condenser freed.
        assertEquals(32768, ninth.m_187482_().m_128457_("Stress"));
        game.breakBlock(reader); // the other cases count the owner's readers
    }

    @Test
    void anEngineLeftBoundKeepsItsChunkForcedWhenItsNeighbourGoes() throws ReflectiveOperationException {
        StandInGame game = StandInGame.start();
        BlockPos reader = placeReaderOnMotor(game, new BlockPos(701, 64, 400));
        // Two engines in chunk (44, 25), both bound.
        bindEngineWithCondenser(game, reader, new BlockPos(705, 64, 400));
        // Both engines fall in chunk (44, 25): 705 >> 4 = 44, 400 >> 4 = 25 and 402 >> 4 = 25.
        bindEngineWithCondenser(game, reader, new BlockPos(705, 64, 402));
        game.tick(3);
        // Breaking the first engine must not release the chunk that the second bound engine still
        // needs.
        game.breakBlock(new BlockPos(705, 64, 400));
        game.tick(1);
        // The forced-chunk set is read by reflection from ServerLevel's "forcedChunks" field and
        // checked for the value of ChunkPos(44, 25).m_45588_().
        var field = ServerLevel.class.getDeclaredField("forcedChunks");
        field.setAccessible(true);
        assertTrue(((java.util.Set<?>) field.get(game.level())).contains(new ChunkPos(44, 25).m_45588_()));
        game.breakBlock(reader);
    }

    @Test
    void aReaderWhoseLastEngineIsBrokenCarriesNoMoreOfItsStress() {
        StandInGame game = StandInGame.start();
        BlockPos reader = placeReaderOnMotor(game, new BlockPos(901, 64, 600));
        bindEngineWithCondenser(game, reader, new BlockPos(905, 64, 600));
        game.tick(5);
        StressReaderBlockEntity readerBE = (StressReaderBlockEntity) game.level().m_7702_(reader);
        assertEquals(32768, readerBE.getNetworkStress());
        // This breaks the only engine at 905, 64, 600, not its condenser. Two ticks later the
        // reader no longer counts that engine's stress.
        game.breakBlock(new BlockPos(905, 64, 600));
        game.tick(2);
        assertEquals(0, readerBE.getNetworkStress());
        game.breakBlock(reader);
    }
}
