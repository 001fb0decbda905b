/*
 * Declares the items of the evdelio namespace as lazily built entries in one deferred item
 * register. Each entry pairs a registry path with a supplier, and the supplier runs only when
 * Forge fires item registration. Because of that, block items can call ModBlocks getters inside
 * their lambdas. Entries are plain item classes built from no-arg constructors, block items
 * wrapping ModBlocks entries, a spawn egg tied to ModEntities, and small families that share one
 * class and differ only by a constructor argument.
 */
package com.evdelio.addon.init;

import com.Polarice3.Goety.api.magic.SpellType;
import com.evdelio.addon.common.item.ChaseFocus;
import com.evdelio.addon.common.item.CrazedSummonFocus;
import com.evdelio.addon.common.item.CrushingWheelFocus;
import com.evdelio.addon.common.item.GatewayAdvancedFocus;
import com.evdelio.addon.common.item.GatewayFocus;
import com.evdelio.addon.common.item.MatureEmbryoItem;
import com.evdelio.addon.common.item.NeuroStasisFocusPouch;
import com.evdelio.addon.common.item.PrototypeItem;
import com.evdelio.addon.common.item.PrototypeMimicItem;
import com.evdelio.addon.common.item.RemoteEngineBlockItem;
import com.evdelio.addon.common.item.RemoteStorageFocus;
import com.evdelio.addon.common.item.SculkBindFocus;
import com.evdelio.addon.common.item.SoulDominionFocus;
import com.evdelio.addon.common.item.SoulMonumentBlockItem;
import com.evdelio.addon.common.item.SquadFocus;
import com.evdelio.addon.common.item.StableRiftFocus;
import com.evdelio.addon.common.item.StressShieldFocus;
import com.evdelio.addon.common.item.TwistedEmbryoItem;
import com.evdelio.addon.common.item.UnstableRiftFocus;
import com.evdelio.addon.common.item.curio.AutoCastDummyWand;
import com.evdelio.addon.common.item.curio.EctoplasmCatcherCurio;
import com.evdelio.addon.common.item.curio.FleshCasketItem;
import com.evdelio.addon.common.item.curio.MagicSkullNecklace;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    /**
     * Nothing here exists until this register is attached to the mod event bus. Calling get() on
     * any holder before item registration has run throws, so other code may read these holders
     * only after registration.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "evdelio");

    /**
     * The two embryo entries are the only ones that pass a number to m_41487_: 64 here and 16 for
     * the mature embryo.
     */
    public static final RegistryObject<Item> TWISTED_EMBRYO = ITEMS.register("twisted_embryo",
            () -> new TwistedEmbryoItem(new Item.Properties().m_41487_(64)));

    public static final RegistryObject<Item> MATURE_EMBRYO = ITEMS.register("mature_embryo",
            () -> new MatureEmbryoItem(new Item.Properties().m_41487_(16)));

    /**
     * The ModBlocks get() call sits inside the lambda for a reason. Evaluated when the class
     * loads, it would run before the block is registered and throw. Inside the supplier it runs
     * during item registration, which Forge performs after block registration.
     */
    public static final RegistryObject<Item> FLESH_FURNACE = ITEMS.register("flesh_furnace",
            () -> new BlockItem(ModBlocks.FLESH_FURNACE.get(), new Item.Properties()));

    public static final RegistryObject<Item> BREEDING_NEST = ITEMS.register("breeding_nest",
            () -> new BlockItem(ModBlocks.BREEDING_NEST.get(), new Item.Properties()));

    /**
     * A no-arg constructor reference, so any properties this focus uses are chosen inside
     * SculkBindFocus, not here.
     */
    public static final RegistryObject<Item> SCULK_BIND_FOCUS = ITEMS.register("sculk_bind_focus",
            SculkBindFocus::new);

    /**
     * The three barracks tiers are plain BlockItems. They differ only in which ModBlocks entry
     * they wrap, and all pass Rarity.RARE to m_41497_.
     */
    public static final RegistryObject<Item> TIER1_SQUAD_BARRACKS = ITEMS.register("tier1_squad_barracks",
            () -> new BlockItem(ModBlocks.TIER1_SQUAD_BARRACKS.get(), new Item.Properties().m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> TIER2_SQUAD_BARRACKS = ITEMS.register("tier2_squad_barracks",
            () -> new BlockItem(ModBlocks.TIER2_SQUAD_BARRACKS.get(), new Item.Properties().m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> TIER3_SQUAD_BARRACKS = ITEMS.register("tier3_squad_barracks",
            () -> new BlockItem(ModBlocks.TIER3_SQUAD_BARRACKS.get(), new Item.Properties().m_41497_(Rarity.RARE)));

    /**
     * Soul monuments use their own SoulMonumentBlockItem class. Unlike the barracks, they chain
     * m_41486_ after the rarity call, and all three tiers repeat that same chain.
     */
    public static final RegistryObject<Item> TIER1_SOUL_MONUMENT = ITEMS.register("tier1_soul_monument",
            () -> new SoulMonumentBlockItem(ModBlocks.TIER1_SOUL_MONUMENT.get(),
                    new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    public static final RegistryObject<Item> TIER2_SOUL_MONUMENT = ITEMS.register("tier2_soul_monument",
            () -> new SoulMonumentBlockItem(ModBlocks.TIER2_SOUL_MONUMENT.get(),
                    new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    public static final RegistryObject<Item> TIER3_SOUL_MONUMENT = ITEMS.register("tier3_soul_monument",
            () -> new SoulMonumentBlockItem(ModBlocks.TIER3_SOUL_MONUMENT.get(),
                    new Item.Properties().m_41497_(Rarity.RARE).m_41486_()));

    /**
     * The registry paths of these foci become ids such as evdelio:squad_focus, which saved worlds
     * and recipe data refer to, so renaming a path orphans existing stacks.
     */
    public static final RegistryObject<Item> SQUAD_FOCUS = ITEMS.register("squad_focus", SquadFocus::new);
    public static final RegistryObject<Item> UNSTABLE_RIFT_FOCUS = ITEMS.register("unstable_rift_focus", UnstableRiftFocus::new);
    public static final RegistryObject<Item> STABLE_RIFT_FOCUS = ITEMS.register("stable_rift_focus", StableRiftFocus::new);
    public static final RegistryObject<Item> CRUSHING_WHEEL_FOCUS = ITEMS.register("crushing_wheel_focus", CrushingWheelFocus::new);
    public static final RegistryObject<Item> STRESS_SHIELD_FOCUS = ITEMS.register("stress_shield_focus", StressShieldFocus::new);
    public static final RegistryObject<Item> CHASE_FOCUS = ITEMS.register("chase_focus", ChaseFocus::new);
    public static final RegistryObject<Item> CRAZED_SUMMON_FOCUS = ITEMS.register("crazed_summon_focus", CrazedSummonFocus::new);
    /**
     * ForgeSpawnEggItem receives the RegistryObject itself rather than its value, so the entity
     * type is resolved after registration instead of while this item is built. 0x3D3D3D and
     * 0xCC3333 are the egg's background and highlight colours.
     */
    public static final RegistryObject<Item> CRAZED_ILLAGER_SPAWN_EGG = ITEMS.register("crazed_illager_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.CRAZED_ILLAGER, 0x3D3D3D, 0xCC3333, new Item.Properties()));

    public static final RegistryObject<Item> NEURO_STASIS_FOCUS_POUCH = ITEMS.register("neuro_stasis_focus_pouch", NeuroStasisFocusPouch::new);

    /**
     * Rarity differs across block items: UNCOMMON here and for the remote engine and witch
     * condenser, RARE for barracks and monuments, and EPIC only for the stress ark.
     */
    public static final RegistryObject<Item> STRESS_READER = ITEMS.register("stress_reader",
            () -> new BlockItem(ModBlocks.STRESS_READER.get(), new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    // 远程引擎
    public static final RegistryObject<Item> REMOTE_ENGINE = ITEMS.register("remote_engine",
            () -> new RemoteEngineBlockItem(ModBlocks.REMOTE_ENGINE.get(), new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    // 重型方舟
    public static final RegistryObject<Item> STRESS_ARK = ITEMS.register("stress_ark",
            () -> new BlockItem(ModBlocks.STRESS_ARK.get(), new Item.Properties().m_41497_(Rarity.EPIC)));

    /**
     * Curio items, registered like the foci through no-arg constructor references.
     */
    public static final RegistryObject<Item> ECTOPLASM_CATCHER = ITEMS.register("ectoplasm_catcher", EctoplasmCatcherCurio::new);
    public static final RegistryObject<Item> MAGIC_SKULL_NECKLACE = ITEMS.register("magic_skull_necklace", MagicSkullNecklace::new);

    public static final RegistryObject<Item> PROTOTYPE = ITEMS.register("prototype", PrototypeItem::new);
    public static final RegistryObject<Item> PROTOTYPE_MIMIC = ITEMS.register("prototype_mimic", PrototypeMimicItem::new);

    /**
     * One FleshCasketItem class backs three entries. The int passed in matches the path suffix,
     * for example flesh_casket_2 gets 2.
     */
    public static final RegistryObject<Item> FLESH_CASKET_1 = ITEMS.register("flesh_casket_1", () -> new FleshCasketItem(1));
    public static final RegistryObject<Item> FLESH_CASKET_2 = ITEMS.register("flesh_casket_2", () -> new FleshCasketItem(2));
    public static final RegistryObject<Item> FLESH_CASKET_3 = ITEMS.register("flesh_casket_3", () -> new FleshCasketItem(3));

    /**
     * The no-arg constructor leaves the spell type to AutoCastDummyWand's own default, while the
     * T1 entry passes one explicitly.
     */
    public static final RegistryObject<Item> AUTO_CAST_DUMMY_WAND = ITEMS.register("auto_cast_dummy_wand",
            AutoCastDummyWand::new);

    // T1 魔杖 (法术类型为 NONE)
    public static final RegistryObject<Item> AUTO_CAST_DUMMY_WAND_T1 = ITEMS.register("auto_cast_dummy_wand_t1",
            () -> new AutoCastDummyWand(SpellType.NONE));

    // 传送门核心
    public static final RegistryObject<Item> GATEWAY_FOCUS = ITEMS.register("gateway_focus", GatewayFocus::new);
    public static final RegistryObject<Item> GATEWAY_FOCUS_ADVANCED = ITEMS.register("gateway_focus_advanced", GatewayAdvancedFocus::new);
    public static final RegistryObject<Item> REMOTE_STORAGE_FOCUS = ITEMS.register("remote_storage_focus", RemoteStorageFocus::new);
    public static final RegistryObject<Item> SOUL_DOMINION_FOCUS = ITEMS.register("soul_dominion_focus", SoulDominionFocus::new);

    /**
     * Follows the same deferred get() pattern as the other block items, with UNCOMMON rarity.
     */
    public static final RegistryObject<Item> WITCH_CONDENSER = ITEMS.register("witch_condenser",
            () -> new BlockItem(ModBlocks.WITCH_CONDENSER.get(), new Item.Properties().m_41497_(Rarity.UNCOMMON)));
}
