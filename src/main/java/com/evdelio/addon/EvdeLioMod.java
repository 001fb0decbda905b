/*
 * Entry point of the mod: its constructor wires everything into the two event buses. Deferred
 * registers and the lifecycle, attribute and capability listeners go on the mod bus. Gameplay
 * handlers, the datapack reload listener and capability attachment go on the global Forge bus.
 * Config is registered and read first. Creating the MECHANICAL spell type and registering ritual
 * types wait until common setup.
 */
package com.evdelio.addon;

import com.Polarice3.Goety.api.magic.SpellType;
import com.evdelio.addon.common.block.entity.WitchCondenserBlockEntity;
import com.evdelio.addon.common.data.CondenserProductManager;
import com.evdelio.addon.common.events.ChaseEvents;
import com.evdelio.addon.common.events.SoulDominionEvents;
import com.evdelio.addon.common.menu.ModMenuTypes;
import com.evdelio.addon.common.net.ModNetwork;
import com.evdelio.addon.common.utils.GlobalStressLinkManager;
import com.evdelio.addon.config.ModConfig;
import com.evdelio.addon.init.ModBlocks;
import com.evdelio.addon.init.ModCreativeTab;
import com.evdelio.addon.init.ModEffects;
import com.evdelio.addon.init.ModEntities;
import com.evdelio.addon.init.ModFluids;
import com.evdelio.addon.init.ModItems;
import com.evdelio.addon.init.ModParticleTypes;
import com.evdelio.addon.init.ModRecipeSerializers;
import com.evdelio.addon.init.ModRituals;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(EvdeLioMod.MOD_ID)
public class EvdeLioMod {

    public static final String MOD_ID = "evdelio";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * One manager instance, shared through this static field by the whole mod.
     */
    public static final GlobalStressLinkManager STRESS_LINK = new GlobalStressLinkManager();

    /**
     * Stays null until the common setup work below runs, so code that reads it earlier sees null.
     */
    public static SpellType MECHANICAL;

    public EvdeLioMod() {
        var bus = FMLJavaModLoadingContext.get().getModEventBus();

        // 注册配置
        ModLoadingContext.get().registerConfig(
                net.minecraftforge.fml.config.ModConfig.Type.COMMON,
                ModConfig.SPEC, "evdelio-common.toml");
        // Reads the same file name passed to registerConfig, resolved under the game's config
        // directory, during construction.
        ModConfig.loadConfig(ModConfig.SPEC,
                net.minecraftforge.fml.loading.FMLPaths.CONFIGDIR.get().resolve("evdelio-common.toml").toString());

        // Each deferred register must be attached to the mod bus here in the constructor, before
        // the registry events fire; a register left out would register none of its entries.
        ModBlocks.BLOCKS.register(bus);
        ModBlocks.BLOCK_ENTITIES.register(bus);
        ModItems.ITEMS.register(bus);
        ModEntities.ENTITIES.register(bus);
        ModParticleTypes.PARTICLE_TYPES.register(bus);
        ModEffects.EFFECTS.register(bus);
        ModCreativeTab.TABS.register(bus);
        ModMenuTypes.CONTAINER_TYPE.register(bus);
        ModRecipeSerializers.RECIPE_SERIALIZERS.register(bus);
        ModRituals.RITUALS.register(bus);
        ModFluids.FLUID_TYPES.register(bus);
        ModFluids.FLUIDS.register(bus);
        ModFluids.BLOCKS.register(bus);
        ModFluids.ITEMS.register(bus);

        ModNetwork.init();

        // 向 FMLCommonSetupEvent 注册事件监听器
        bus.addListener((FMLCommonSetupEvent event) -> {
            // enqueueWork runs the body on the main thread after parallel setup, so creating the
            // spell type and registering ritual types do not race other mods.
            event.enqueueWork(() -> {
                MECHANICAL = SpellType.create("mechanical", "mechanical");

                // 注册所有机械仪式类型
                com.evdelio.addon.init.ModRitualTypes.register();

                com.evdelio.addon.init.ModFluids.registerContactEffects();

            });
        });

        bus.addListener(ModBlocks::registerStressValues);
        // Each living entity type from ModEntities needs its attributes supplied here; the
        // builders from the two entity classes are completed and mapped to their types.
        bus.addListener((net.minecraftforge.event.entity.EntityAttributeCreationEvent event) -> {
            event.put(ModEntities.CRAZED_ILLAGER.get(), com.evdelio.addon.common.entity.CrazedIllagerEntity.createAttributes().m_22265_());
            event.put(ModEntities.CRAZED_ILLAGER_SERVANT.get(), com.evdelio.addon.common.entity.CrazedIllagerServant.setCustomAttributes().m_22265_());
        });

        // Registering classes rather than instances binds only their static @SubscribeEvent
        // methods.
        MinecraftForge.EVENT_BUS.register(ChaseEvents.class);
        MinecraftForge.EVENT_BUS.register(SoulDominionEvents.class);
        MinecraftForge.EVENT_BUS.register(WitchCondenserBlockEntity.class);  // 注册冷凝器事件

        // 注册冷凝器产物管理器的重载监听器
        MinecraftForge.EVENT_BUS.addListener((net.minecraftforge.event.AddReloadListenerEvent event) -> {
            event.addListener(CondenserProductManager.INSTANCE);
        });

        // 注册 Capability
        bus.addListener((net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent event) -> {
            event.register(com.evdelio.addon.common.capabilities.IStressShield.class);
            event.register(com.evdelio.addon.common.capabilities.ISoulDominion.class);
        });

        // 为玩家实体附加 Capability
        MinecraftForge.EVENT_BUS.addGenericListener(net.minecraft.world.entity.Entity.class, (net.minecraftforge.event.AttachCapabilitiesEvent<net.minecraft.world.entity.Entity> event) -> {
            // Only players receive the two capabilities, each under its own evdelio resource id.
            if (event.getObject() instanceof net.minecraft.world.entity.player.Player) {
                event.addCapability(new net.minecraft.resources.ResourceLocation("evdelio", "stress_shield"), new com.evdelio.addon.common.capabilities.StressShieldProvider());
                event.addCapability(new net.minecraft.resources.ResourceLocation("evdelio", "soul_dominion"), new com.evdelio.addon.common.capabilities.SoulDominionProvider());
            }
        });

        LOGGER.info("Prototype chest slot only — Curios support removed");
    }
}
