/*
 * Registers one creative inventory tab in the "evdelio" namespace that shows the addon's items,
 * block items and fluid containers in a fixed order. The tab is built inside a registry supplier,
 * and both the icon stack and the item list come from lambdas. The ModItems and ModFluids entries
 * they read are therefore resolved only when the game calls them, after items have been
 * registered.
 */
package com.evdelio.addon.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTab {
    /**
     * Deferred register keyed to the vanilla creative tab registry; it has to be attached to the
     * mod event bus to take effect.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "evdelio");

    /**
     * The title is the translation key "itemGroup.evdelio", so its text comes from the language
     * files; the stack supplier makes a new TWISTED_EMBRYO stack on each call.
     */
    public static final RegistryObject<CreativeModeTab> EVDELIO_TAB =
            TABS.register("evdelio",
                    () -> CreativeModeTab.builder()
                            .m_257941_(Component.m_237115_("itemGroup.evdelio"))
                            .m_257737_(() -> new ItemStack(ModItems.TWISTED_EMBRYO.get()))
                            .m_257501_((params, output) -> {
                                // Entries appear in the tab in the order they are added here, so
                                // moving a line moves the item; each get() must find an entry that
                                // is already registered.
                                output.m_246326_(ModItems.TWISTED_EMBRYO.get());
                                output.m_246326_(ModItems.MATURE_EMBRYO.get());
                                // FLESH_FURNACE and the other block names here are read from
                                // ModItems rather than ModBlocks, so each refers to whatever
                                // ModItems registers under that name.
                                output.m_246326_(ModItems.FLESH_FURNACE.get());
                                output.m_246326_(ModItems.BREEDING_NEST.get());
                                output.m_246326_(ModItems.SCULK_BIND_FOCUS.get());
                                output.m_246326_(ModItems.TIER1_SQUAD_BARRACKS.get());
                                output.m_246326_(ModItems.TIER2_SQUAD_BARRACKS.get());
                                output.m_246326_(ModItems.TIER3_SQUAD_BARRACKS.get());
                                output.m_246326_(ModItems.SQUAD_FOCUS.get());
                                output.m_246326_(ModItems.CRUSHING_WHEEL_FOCUS.get());
                                output.m_246326_(ModItems.STRESS_SHIELD_FOCUS.get());
                                output.m_246326_(ModItems.STRESS_READER.get());
                                output.m_246326_(ModItems.REMOTE_ENGINE.get());
                                output.m_246326_(ModItems.UNSTABLE_RIFT_FOCUS.get());
                                output.m_246326_(ModItems.STABLE_RIFT_FOCUS.get());
                                output.m_246326_(ModItems.NEURO_STASIS_FOCUS_POUCH.get());
                                output.m_246326_(ModItems.ECTOPLASM_CATCHER.get());
                                output.m_246326_(ModItems.MAGIC_SKULL_NECKLACE.get());
                                output.m_246326_(ModItems.PROTOTYPE.get());
                                output.m_246326_(ModItems.STRESS_ARK.get());
                                // The three flesh caskets, like the barracks and monument tiers,
                                // are each listed lowest number first.
                                output.m_246326_(ModItems.FLESH_CASKET_1.get());
                                output.m_246326_(ModItems.FLESH_CASKET_2.get());
                                output.m_246326_(ModItems.FLESH_CASKET_3.get());
                                output.m_246326_(ModItems.TIER1_SOUL_MONUMENT.get());
                                output.m_246326_(ModItems.TIER2_SOUL_MONUMENT.get());
                                output.m_246326_(ModItems.TIER3_SOUL_MONUMENT.get());
                                output.m_246326_(ModItems.GATEWAY_FOCUS.get());
                                output.m_246326_(ModItems.GATEWAY_FOCUS_ADVANCED.get());
                                output.m_246326_(ModItems.REMOTE_STORAGE_FOCUS.get());
                                output.m_246326_(ModItems.CHASE_FOCUS.get());
                                output.m_246326_(ModItems.CRAZED_SUMMON_FOCUS.get());
                                output.m_246326_(ModItems.CRAZED_ILLAGER_SPAWN_EGG.get());
                                output.m_246326_(ModItems.SOUL_DOMINION_FOCUS.get());
                                output.m_246326_(ModItems.WITCH_CONDENSER.get());
                                // The last nine entries come from ModFluids: one bucket per
                                // liquid, and a bottle for every liquid but the soul liquid.
                                output.m_246326_(ModFluids.SOUL_LIQUID_BUCKET.get());
                                output.m_246326_(ModFluids.VITALITY_LIQUID_BUCKET.get());
                                output.m_246326_(ModFluids.VITALITY_LIQUID_BOTTLE.get());
                                output.m_246326_(ModFluids.HUNGER_LIQUID_BUCKET.get());
                                output.m_246326_(ModFluids.HUNGER_LIQUID_BOTTLE.get());
                                output.m_246326_(ModFluids.MYSTIC_LIQUID_BUCKET.get());
                                output.m_246326_(ModFluids.MYSTIC_LIQUID_BOTTLE.get());
                                output.m_246326_(ModFluids.GALE_LIQUID_BUCKET.get());
                                output.m_246326_(ModFluids.GALE_LIQUID_BOTTLE.get());
                            })
                            .m_257652_());
}
