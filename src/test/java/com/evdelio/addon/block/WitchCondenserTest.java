/*
 * Checks the Witch Condenser's two sources of fluid. In the nether, a creative motor turns it
 * through a shaft, and it fills its tanks with nether fluids that are read and drained through the
 * Forge fluid-handler capability. The test first reads the tanks after 4000 ticks and drains one
 * of them. It then compares the block's saved data, so the drain is shown to reach the block
 * entity. In the overworld plains the test rebuilds the condenser, sets up a Dark Altar with
 * pedestals, surrounding blocks and souls, and starts a casket ritual whose result lands in the
 * condenser's first tank.
 */
package com.evdelio.addon.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdelio.addon.init.ModFluids;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fml.loading.StandInGame;
import org.junit.jupiter.api.Test;

// Issue 8 job 6: a Witch Condenser in the nether, turned through a shaft by a 16 RPM creative motor; a ritual's fluid.
class WitchCondenserTest {

    @Test
    void aTurningCondenserRollsTheNetherEntryIntoTanksThatPipesDrain() {
        StandInGame game = StandInGame.start();
        game.teleport(403, 64, 98, "minecraft:the_nether");
        // Motor at x 400, shaft at 401 and condenser at 402 all lie on one row along east, so
        // rotation reaches the condenser from its back.
        game.setBlock(new BlockPos(400, 64, 100), "create:creative_motor", Direction.EAST, null);
        game.setBlock(new BlockPos(401, 64, 100), "create:shaft", Direction.EAST, null);
        game.setBlock(new BlockPos(402, 64, 100), "evdelio:witch_condenser", Direction.EAST, null);
        // Mistake: a condenser facing the motor has no shaft at its back.
        game.setBlock(new BlockPos(399, 64, 100), "evdelio:witch_condenser", Direction.EAST, null);
        // 4000 ticks at 20 ticks per second is 200 seconds; at 20 mB/s that makes 4000 mB, or 80
        // rolls of 50 mB.
        game.tick(4000);

        IFluidHandler tanks = game.level().m_7702_(new BlockPos(402, 64, 100))
                .getCapability(ForgeCapabilities.FLUID_HANDLER, Direction.UP).orElse(null);
        // 16 RPM: 20 mB/s, one roll per 50 mB, 80 rolls: hunger at 60 % fills its 1000 mB tank, mystic at 15 %.
        assertEquals(3, tanks.getTanks());
        // The loop picks the hunger and mystic stacks by fluid identity, whatever the tank order.
        // A fluid that is in no tank stays FluidStack.EMPTY.
        FluidStack hunger = FluidStack.EMPTY;
        FluidStack mystic = FluidStack.EMPTY;
        for (int i = 0; i < tanks.getTanks(); i++) {
            FluidStack held = tanks.getFluidInTank(i);
            hunger = held.getFluid() == ModFluids.HUNGER_LIQUID_SOURCE.get() ? held : hunger;
            mystic = held.getFluid() == ModFluids.MYSTIC_LIQUID_SOURCE.get() ? held : mystic;
        }
        assertEquals(1000, hunger.getAmount());
        // Rolls are random, so mystic is only bounded: a multiple of 50 from 50 to 950 mB. The
        // stack's text is the failure message.
        assertTrue(mystic.getAmount() >= 50 && mystic.getAmount() < 1000 && mystic.getAmount() % 50 == 0, mystic.toString());

        FluidStack drained = tanks.drain(new FluidStack(ModFluids.HUNGER_LIQUID_SOURCE.get(), 100), IFluidHandler.FluidAction.EXECUTE);
        assertEquals(100, drained.getAmount());
        // hunger was read before the drain, so 1000 − 100 gives the 900 mB expected to remain.
        assertEquals(900, hunger.getAmount() - drained.getAmount());
        // The third line of the block dump shows the saved tank at 900 mB, so the EXECUTE drain
        // changed the stored state and not just a copy.
        assertTrue(game.run("show block 402 64 100").get(2).contains("{FluidName:\"evdelio:hunger_liquid\",Amount:900}"));

        IFluidHandler idle = game.level().m_7702_(new BlockPos(399, 64, 100))
                .getCapability(ForgeCapabilities.FLUID_HANDLER, Direction.UP).orElse(null);
        // The second condenser never turned, so its first tank stays empty.
        assertTrue(idle.getFluidInTank(0).isEmpty());

        // A casket upgrade (soul cost 20) finished at a Dark Altar 6 blocks away adds 100 mB of mystic liquid;
        // in the overworld's plains the condenser makes nothing itself.
        game.teleport(403, 64, 98, "minecraft:overworld");
        BlockPos altar = new BlockPos(402, 64, 106);
        // Setting the condenser again at 402, 64, 100 in the overworld gives the ritual a
        // condenser in the plains.
        game.setBlock(new BlockPos(402, 64, 100), "evdelio:witch_condenser", Direction.EAST, null);
        game.setBlock(altar, "goety:dark_altar", null, null);
        String[] ingredients = {"evdelio:twisted_embryo", "evdelio:twisted_embryo", "evdelio:mature_embryo",
                "evdelio:vitality_liquid_bottle"};
        Direction[] sides = {Direction.WEST, Direction.EAST, Direction.SOUTH, Direction.NORTH};
        for (int i = 0; i < 4; i++) {
            // Each pedestal is two steps from the altar in its direction; WEST, for example, gives
            // 400, 64, 106.
            BlockPos pedestal = altar.m_121945_(sides[i]).m_121945_(sides[i]);
            game.setBlock(pedestal, "goety:pedestal", null, null);
            // Giving one ingredient and using it on the pedestal puts that ingredient on it, in
            // the order of the two arrays.
            game.give(ingredients[i], 1, null);
            game.useOn(pedestal);
        }
        // The 16 casings form two rows of eight: x 396 to 403 at z 110 and z 111, using x % 8 and
        // x / 8.
        for (int x = 0; x < 16; x++) {
            game.setBlock(new BlockPos(396 + x % 8, 64, 110 + x / 8), "create:andesite_casing", null, null);
        }
        String[] machines = {"minecraft:cauldron", "minecraft:cauldron", "create:mechanical_press", "minecraft:anvil",
                "minecraft:smithing_table", "create:mechanical_saw"};
        // The six machines form two rows of three: x 405 to 407 at z 110 and z 111.
        for (int i = 0; i < machines.length; i++) {
            game.setBlock(new BlockPos(405 + i % 3, 64, 110 + i / 3), machines[i], null, null);
        }
        // 100 souls cover the ritual's soul cost of 20.
        game.setSouls(100);
        game.give("evdelio:flesh_casket_1", 1, null);
        game.useOn(altar);
        // 610 ticks let the ritual started by the casket run to its end.
        game.tick(610);
        IFluidHandler ritualTanks = game.level().m_7702_(new BlockPos(402, 64, 100))
                .getCapability(ForgeCapabilities.FLUID_HANDLER, Direction.UP).orElse(null);
        assertEquals(ModFluids.MYSTIC_LIQUID_SOURCE.get(), ritualTanks.getFluidInTank(0).getFluid());
        assertEquals(100, ritualTanks.getFluidInTank(0).getAmount());
        // Only the first tank holds fluid; in the plains no roll added a second fluid.
        assertTrue(ritualTanks.getFluidInTank(1).isEmpty());
    }
}
