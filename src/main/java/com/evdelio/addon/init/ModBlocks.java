/*
 * Declares the addon's blocks and block entity types through two Forge deferred registers under
 * the "evdelio" namespace, and registers Create stress values for two of those blocks. Each block
 * entity type supplier calls get() on its block's RegistryObject, so it only works once the block
 * registry has been filled, which Forge does before block entity types. Nothing is registered
 * until both registers are attached to the mod event bus. registerStressValues must be wired to
 * common setup, after registration, because it reads the blocks through get().
 */
package com.evdelio.addon.init;

import com.evdelio.addon.common.block.BreedingNestBlock;
import com.evdelio.addon.common.block.CraterBlock;
import com.evdelio.addon.common.block.FleshFurnaceBlock;
import com.evdelio.addon.common.block.RemoteEngineBlock;
import com.evdelio.addon.common.block.StressArkBlock;
import com.evdelio.addon.common.block.StressReaderBlock;
import com.evdelio.addon.common.block.Tier1SoulMonumentBlock;
import com.evdelio.addon.common.block.Tier1SquadBarracksBlock;
import com.evdelio.addon.common.block.Tier2SoulMonumentBlock;
import com.evdelio.addon.common.block.Tier2SquadBarracksBlock;
import com.evdelio.addon.common.block.Tier3SoulMonumentBlock;
import com.evdelio.addon.common.block.Tier3SquadBarracksBlock;
import com.evdelio.addon.common.block.WitchCondenserBlock;
import com.evdelio.addon.common.block.entity.BreedingNestBlockEntity;
import com.evdelio.addon.common.block.entity.CraterBlockEntity;
import com.evdelio.addon.common.block.entity.FleshFurnaceBlockEntity;
import com.evdelio.addon.common.block.entity.RemoteEngineBlockEntity;
import com.evdelio.addon.common.block.entity.SoulMonumentBlockEntity;
import com.evdelio.addon.common.block.entity.SquadBarracksBlockEntity;
import com.evdelio.addon.common.block.entity.StressArkBlockEntity;
import com.evdelio.addon.common.block.entity.StressReaderBlockEntity;
import com.evdelio.addon.common.block.entity.WitchCondenserBlockEntity;
import com.simibubi.create.api.stress.BlockStressValues;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {

    /**
     * Deferred register for blocks; entries added below become real only when Forge fires its
     * block registry event, so RegistryObject.get() on them fails before then.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "evdelio");

    /**
     * Separate register for block entity types; ids here may repeat block ids such as
     * "flesh_furnace" because each registry has its own set of keys.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "evdelio");

    // ── Blocks ────────────────────────────────────────────────────────────────

    public static final RegistryObject<Block> FLESH_FURNACE =
            BLOCKS.register("flesh_furnace", FleshFurnaceBlock::new);

    /**
     * The supplier runs during registration, not at class load, which is why FLESH_FURNACE.get()
     * works here. The builder takes the entity constructor and the one block this type may belong
     * to, and null is passed to the final call, as for every type in this class.
     */
    public static final RegistryObject<BlockEntityType<FleshFurnaceBlockEntity>> FLESH_FURNACE_ENTITY =
            BLOCK_ENTITIES.register("flesh_furnace", () ->
                    BlockEntityType.Builder.m_155273_(FleshFurnaceBlockEntity::new, FLESH_FURNACE.get()).m_58966_(null));

    public static final RegistryObject<Block> BREEDING_NEST =
            BLOCKS.register("breeding_nest", BreedingNestBlock::new);

    public static final RegistryObject<BlockEntityType<BreedingNestBlockEntity>> BREEDING_NEST_ENTITY =
            BLOCK_ENTITIES.register("breeding_nest", () ->
                    BlockEntityType.Builder.m_155273_(BreedingNestBlockEntity::new, BREEDING_NEST.get()).m_58966_(null));

    public static final RegistryObject<Block> TIER1_SQUAD_BARRACKS =
            BLOCKS.register("tier1_squad_barracks", Tier1SquadBarracksBlock::new);

    public static final RegistryObject<Block> TIER2_SQUAD_BARRACKS =
            BLOCKS.register("tier2_squad_barracks", Tier2SquadBarracksBlock::new);

    public static final RegistryObject<Block> TIER3_SQUAD_BARRACKS =
            BLOCKS.register("tier3_squad_barracks", Tier3SquadBarracksBlock::new);

    /**
     * One block entity type is shared by all three barracks tiers, listed together as valid
     * blocks; the type id "squad_barracks" matches none of the block ids, so the type alone does
     * not say which tier a block entity sits in.
     */
    public static final RegistryObject<BlockEntityType<SquadBarracksBlockEntity>> SQUAD_BARRACKS_ENTITY =
            BLOCK_ENTITIES.register("squad_barracks", () ->
                    BlockEntityType.Builder.m_155273_(SquadBarracksBlockEntity::new,
                            TIER1_SQUAD_BARRACKS.get(), TIER2_SQUAD_BARRACKS.get(), TIER3_SQUAD_BARRACKS.get()).m_58966_(null));

    public static final RegistryObject<Block> TIER1_SOUL_MONUMENT =
            BLOCKS.register("tier1_soul_monument", Tier1SoulMonumentBlock::new);

    public static final RegistryObject<Block> TIER2_SOUL_MONUMENT =
            BLOCKS.register("tier2_soul_monument", Tier2SoulMonumentBlock::new);

    public static final RegistryObject<Block> TIER3_SOUL_MONUMENT =
            BLOCKS.register("tier3_soul_monument", Tier3SoulMonumentBlock::new);

    /**
     * Same pattern as the barracks: a single type serves tiers 1 to 3, and a block left out of
     * this list is not a valid block for SOUL_MONUMENT_ENTITY.
     */
    public static final RegistryObject<BlockEntityType<SoulMonumentBlockEntity>> SOUL_MONUMENT_ENTITY =
            BLOCK_ENTITIES.register("soul_monument", () ->
                    BlockEntityType.Builder.m_155273_(SoulMonumentBlockEntity::new,
                            TIER1_SOUL_MONUMENT.get(), TIER2_SOUL_MONUMENT.get(), TIER3_SOUL_MONUMENT.get()).m_58966_(null));

    public static final RegistryObject<Block> STRESS_READER =
            BLOCKS.register("stress_reader", StressReaderBlock::new);

    public static final RegistryObject<BlockEntityType<StressReaderBlockEntity>> STRESS_READER_ENTITY =
            BLOCK_ENTITIES.register("stress_reader", () ->
                    BlockEntityType.Builder.m_155273_(StressReaderBlockEntity::new, STRESS_READER.get()).m_58966_(null));

    public static final RegistryObject<Block> REMOTE_ENGINE =
            BLOCKS.register("remote_engine", RemoteEngineBlock::new);

    public static final RegistryObject<BlockEntityType<RemoteEngineBlockEntity>> REMOTE_ENGINE_ENTITY =
            BLOCK_ENTITIES.register("remote_engine", () ->
                    BlockEntityType.Builder.m_155273_(RemoteEngineBlockEntity::new, REMOTE_ENGINE.get()).m_58966_(null));

    public static final RegistryObject<Block> STRESS_ARK =
            BLOCKS.register("stress_ark", StressArkBlock::new);

    public static final RegistryObject<BlockEntityType<StressArkBlockEntity>> STRESS_ARK_ENTITY =
            BLOCK_ENTITIES.register("stress_ark", () ->
                    BlockEntityType.Builder.m_155273_(StressArkBlockEntity::new, STRESS_ARK.get()).m_58966_(null));

    public static final RegistryObject<Block> CRATER =
            BLOCKS.register("crater", CraterBlock::new);

    /**
     * Crater follows the one-block, one-type pattern, and like the other single pairs it reuses
     * its id string across both registers.
     */
    public static final RegistryObject<BlockEntityType<CraterBlockEntity>> CRATER_ENTITY =
            BLOCK_ENTITIES.register("crater", () ->
                    BlockEntityType.Builder.m_155273_(CraterBlockEntity::new, CRATER.get()).m_58966_(null));

    public static final RegistryObject<Block> WITCH_CONDENSER =
            BLOCKS.register("witch_condenser", WitchCondenserBlock::new);

    public static final RegistryObject<BlockEntityType<WitchCondenserBlockEntity>> WITCH_CONDENSER_ENTITY =
            BLOCK_ENTITIES.register("witch_condenser", () ->
                    BlockEntityType.Builder.m_155273_(WitchCondenserBlockEntity::new, WITCH_CONDENSER.get()).m_58966_(null));

    // ── Stress values ─────────────────────────────────────────────────────────

    public static void registerStressValues(final FMLCommonSetupEvent event) {
        // Common setup runs mod handlers in parallel, so the stress registrations are queued to
        // run on the main thread afterwards rather than touching Create's shared maps from a
        // worker thread.
        event.enqueueWork(() -> {
            // remote_engine: no stress capacity and no stress impact.
            BlockStressValues.CAPACITIES.register(REMOTE_ENGINE.get(), () -> 0.0);
            // All values are suppliers, so Create evaluates them on lookup; the witch condenser
            // gets only an impact entry and has no capacity registered here.
            BlockStressValues.IMPACTS.register(REMOTE_ENGINE.get(), () -> 0.0);
            // witch_condenser: stress impact of 2048.
            BlockStressValues.IMPACTS.register(WITCH_CONDENSER.get(), () -> 2048.0);
        });
    }
}
