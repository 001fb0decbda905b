/*
 * Registers the addon's client side on the mod event bus: render layers for the fluids, menu
 * screens, item model properties, key mappings, model layers, entity and block entity renderers,
 * HUD overlays, a particle provider, an item decorator and item tint handlers. Forge fires each
 * registration event once while loading, and each handler does its work then. The key mappings and
 * freecamActive are public statics so the Forge-bus client handlers can read them. The keys stay
 * null until onRegisterKeyMappings runs, so readers must null-check them.
 */
package com.evdelio.addon.client;

import com.evdelio.addon.client.gui.FleshCasketScreen;
import com.evdelio.addon.client.gui.SquadBarracksScreen;
import com.evdelio.addon.client.particles.ScaledGodRayParticle;
import com.evdelio.addon.client.render.CraterBlockRenderer;
import com.evdelio.addon.client.render.CrazedIllagerModel;
import com.evdelio.addon.client.render.CrazedIllagerRenderer;
import com.evdelio.addon.client.render.CrushingWheelRenderer;
import com.evdelio.addon.client.render.RemoteEngineRenderer;
import com.evdelio.addon.client.render.SculkSpikeModel;
import com.evdelio.addon.client.render.SculkSpikeRenderer;
import com.evdelio.addon.client.render.StressReaderRenderer;
import com.evdelio.addon.client.render.StressShieldLayer;
import com.evdelio.addon.common.item.SquadFocus;
import com.evdelio.addon.common.item.curio.FleshCasketItem;
import com.evdelio.addon.common.menu.ModMenuTypes;
import com.evdelio.addon.init.ModBlocks;
import com.evdelio.addon.init.ModEntities;
import com.evdelio.addon.init.ModFluids;
import com.evdelio.addon.init.ModItems;
import com.evdelio.addon.init.ModParticleTypes;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "evdelio", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModClientEvents {
    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger("ModClientEvents");
    
    /**
     * Read by the client tick handler to decide whether the freecam exit key is polled; nothing in
     * this class writes it.
     */
    public static boolean freecamActive = false;
    /**
     * Polled each client tick to send the open-casket request; null until key mapping registration
     * has run.
     */
    public static net.minecraft.client.KeyMapping fleshCasketKey;
    public static net.minecraft.client.KeyMapping freecamExitKey;
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers this block to the main thread, so these registry writes do not run on
        // the parallel setup worker.
        event.enqueueWork(() -> {
            // Each fluid's source and flowing variants get the same layer; if only one were set,
            // the fluid would render differently once it starts to flow.
            ItemBlockRenderTypes.setRenderLayer(ModFluids.SOUL_LIQUID_SOURCE.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModFluids.SOUL_LIQUID_FLOWING.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModFluids.VITALITY_LIQUID_SOURCE.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModFluids.VITALITY_LIQUID_FLOWING.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModFluids.HUNGER_LIQUID_SOURCE.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModFluids.HUNGER_LIQUID_FLOWING.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModFluids.MYSTIC_LIQUID_SOURCE.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModFluids.MYSTIC_LIQUID_FLOWING.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModFluids.GALE_LIQUID_SOURCE.get(), RenderType.m_110466_());
            ItemBlockRenderTypes.setRenderLayer(ModFluids.GALE_LIQUID_FLOWING.get(), RenderType.m_110466_());

            // Binds each menu type to a screen factory, so the client builds this screen whenever
            // the server opens a menu of that type.
            MenuScreens.m_96206_(ModMenuTypes.SQUAD_BARRACKS.get(),
                    (menu, inventory, title) -> new SquadBarracksScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenuTypes.FLESH_CASKET.get(),
                    (menu, inventory, title) -> new FleshCasketScreen(menu, inventory, title));

            // The predicate yields 1.0 for a bound focus and 0.0 otherwise, so a model override on
            // "evdelio:bound" at 1.0 swaps the texture once the item is bound.
            ItemProperties.register(ModItems.SQUAD_FOCUS.get(),
                new net.minecraft.resources.ResourceLocation("evdelio", "bound"),
                (stack, world, entity, seed) -> SquadFocus.isBound(stack) ? 1.0F : 0.0F);

            // All three casket tiers share one property id, and each maps its trigger type to 0.0,
            // 0.5 or 1.0. For example, a type B casket yields 0.5, so an override threshold at 0.5
            // matches it but one at 1.0 does not.
            net.minecraft.resources.ResourceLocation triggerProp = new net.minecraft.resources.ResourceLocation("evdelio", "trigger_type");
            ItemProperties.register(ModItems.FLESH_CASKET_1.get(), triggerProp,
                (stack, world, entity, seed) -> switch (FleshCasketItem.getTriggerType(stack)) {
                    case A -> 0.0F;
                    case B -> 0.5F;
                    case C -> 1.0F;
                });
            ItemProperties.register(ModItems.FLESH_CASKET_2.get(), triggerProp,
                (stack, world, entity, seed) -> switch (FleshCasketItem.getTriggerType(stack)) {
                    case A -> 0.0F;
                    case B -> 0.5F;
                    case C -> 1.0F;
                });
            ItemProperties.register(ModItems.FLESH_CASKET_3.get(), triggerProp,
                (stack, world, entity, seed) -> switch (FleshCasketItem.getTriggerType(stack)) {
                    case A -> 0.0F;
                    case B -> 0.5F;
                    case C -> 1.0F;
                });
        });

        // This logs outside the queued block, so it can print before the registrations above have
        // actually run.
        LOGGER.info("[MOD_CLIENT] Flywheel Visuals DISABLED for diagnosis - using BESR only");
    }

    // Registered before the options are loaded, so the saved bindings apply.
    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Z is only the default. The first and last strings are translation keys for the controls
        // screen.
        fleshCasketKey = new net.minecraft.client.KeyMapping(
            "key.evdelio.open_flesh_casket",
            org.lwjgl.glfw.GLFW.GLFW_KEY_Z,
            "key.evdelio.category");
        event.register(fleshCasketKey);

        // Freecam exit keybinding
        freecamExitKey = new net.minecraft.client.KeyMapping(
            "key.evdelio.freecam_exit",
            org.lwjgl.glfw.GLFW.GLFW_KEY_R,
            "key.evdelio.category");
        // Default R. The tick handler checks it only while the player is in spectator mode and
        // freecamActive is set.
        event.register(freecamExitKey);
    }

    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each entry pairs a model layer location with the method that builds its mesh. Renderers
        // that bake these layers later need them registered here first.
        event.registerLayerDefinition(SculkSpikeRenderer.LAYER, SculkSpikeModel::createBodyLayer);
        event.registerLayerDefinition(CrazedIllagerModel.LAYER, CrazedIllagerModel::createBodyLayer);
        event.registerLayerDefinition(StressShieldLayer.LAYER, StressShieldLayer::createBodyLayer);
    }

    @SubscribeEvent
    public static void onAddLayers(net.minecraftforge.client.event.EntityRenderersEvent.AddLayers event) {
        // getSkins covers only the player skin variants, so the stress shield layer goes onto
        // player renderers and onto no other entity renderer.
        event.getSkins().forEach(skin -> {
            var renderer = event.getSkin(skin);
            if (renderer != null) {
                // Generic cast allowed since RenderLayerParent<T> isn't easily accessible here without generics chaos
                addStressShieldLayer((net.minecraft.client.renderer.entity.LivingEntityRenderer) renderer, event.getEntityModels());
            }
        });
    }

    /**
     * Each renderer gets its own layer instance, built with the entity model set so the layer can
     * bake its model.
     */
    private static void addStressShieldLayer(net.minecraft.client.renderer.entity.LivingEntityRenderer renderer, net.minecraft.client.model.geom.EntityModelSet models) {
        renderer.m_115326_(new StressShieldLayer(renderer, models));
    }
    
    /**
     * Registering the location makes the model load and bake even though no block or item refers
     * to it, so the crushing wheel renderer can look it up.
     */
    @SubscribeEvent
    public static void onModelRegister(net.minecraftforge.client.event.ModelEvent.RegisterAdditional event) {
        // Register the crushing wheel model
        event.register(new net.minecraft.resources.ResourceLocation("evdelio", "entity/crushing_wheel"));
    }

    /**
     * Each renderer constructor takes the context the event supplies when renderers are built.
     */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.SCULK_SPIKE.get(), SculkSpikeRenderer::new);
        event.registerEntityRenderer(ModEntities.CRUSHING_WHEEL.get(), CrushingWheelRenderer::new);
        // Both crazed illager entity types share one renderer.
        event.registerEntityRenderer(ModEntities.CRAZED_ILLAGER.get(), CrazedIllagerRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAZED_ILLAGER_SERVANT.get(), CrazedIllagerRenderer::new);

        // Block Entity Renderers (BESR)
        event.registerBlockEntityRenderer(ModBlocks.STRESS_READER_ENTITY.get(), StressReaderRenderer::new);
        // Each block entity type gets one renderer factory; a type left out here draws nothing
        // beyond its block model.
        event.registerBlockEntityRenderer(ModBlocks.REMOTE_ENGINE_ENTITY.get(), RemoteEngineRenderer::new);
        event.registerBlockEntityRenderer(ModBlocks.CRATER_ENTITY.get(), CraterBlockRenderer::new);
        event.registerBlockEntityRenderer(ModBlocks.WITCH_CONDENSER_ENTITY.get(), com.evdelio.addon.client.render.WitchCondenserRenderer::new);
    }

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // Both HUDs sit above the vanilla hotbar layer, and their ids are taken as given.
        event.registerAbove(VanillaGuiOverlay.HOTBAR.id(), "stress_ark_hud",
                StressArkHUD.OVERLAY);
        event.registerAbove(VanillaGuiOverlay.HOTBAR.id(), "freecam_hud",
                FreecamHUD.OVERLAY);
        // registerAboveAll draws the shield overlay over every vanilla overlay, including the two
        // HUDs above.
        event.registerAboveAll("stress_shield_overlay", StressShieldOverlay.OVERLAY);
    }

    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        // registerSpriteSet passes the particle's sprite set into the provider, which then builds
        // each ScaledGodRayParticle.
        event.registerSpriteSet(
                ModParticleTypes.SCALED_GOD_RAY.get(),
                ScaledGodRayParticle.Provider::new);
    }

    @SubscribeEvent
    public static void registerItemDecorations(net.minecraftforge.client.event.RegisterItemDecorationsEvent event) {
        // The decorator draws extra content on PROTOTYPE_MIMIC stacks wherever item stacks are
        // rendered.
        event.register(ModItems.PROTOTYPE_MIMIC.get(), new MimicItemDecorator());
    }

    @SubscribeEvent
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        // Bottles take a fixed tint from their fluid's source variant. Soul liquid has a bucket
        // below but no bottle.
        registerLiquidBottleColor(event, ModFluids.VITALITY_LIQUID_BOTTLE.get(), ModFluids.VITALITY_LIQUID_SOURCE.get());
        registerLiquidBottleColor(event, ModFluids.HUNGER_LIQUID_BOTTLE.get(), ModFluids.HUNGER_LIQUID_SOURCE.get());
        registerLiquidBottleColor(event, ModFluids.MYSTIC_LIQUID_BOTTLE.get(), ModFluids.MYSTIC_LIQUID_SOURCE.get());
        registerLiquidBottleColor(event, ModFluids.GALE_LIQUID_BOTTLE.get(), ModFluids.GALE_LIQUID_SOURCE.get());

        // Buckets are tinted from the fluid actually held in the stack rather than from a fixed
        // fluid.
        registerLiquidBucketColor(event, ModFluids.SOUL_LIQUID_BUCKET.get());
        registerLiquidBucketColor(event, ModFluids.VITALITY_LIQUID_BUCKET.get());
        registerLiquidBucketColor(event, ModFluids.HUNGER_LIQUID_BUCKET.get());
        registerLiquidBucketColor(event, ModFluids.MYSTIC_LIQUID_BUCKET.get());
        registerLiquidBucketColor(event, ModFluids.GALE_LIQUID_BUCKET.get());
    }

    /**
     * Only layer 0 is tinted; -1 leaves other layers untinted. The tint is looked up on every
     * color call.
     */
    private static void registerLiquidBottleColor(RegisterColorHandlersEvent.Item event, net.minecraft.world.item.Item bottle, net.minecraft.world.level.material.Fluid fluid) {
        event.register((stack, layer) -> layer == 0 ? fluidTint(fluid) : -1, bottle);
    }

    private static void registerLiquidBucketColor(RegisterColorHandlersEvent.Item event, net.minecraft.world.item.Item bucket) {
        // Only layer 1 is tinted. If no fluid is found or the contained stack is empty, the result
        // falls back to -1, so an empty bucket shows no tint.
        event.register((stack, layer) -> {
            if (layer != 1) return -1;
            return net.minecraftforge.fluids.FluidUtil.getFluidContained(stack)
                    .filter(fluid -> !fluid.isEmpty())
                    .map(fluid -> net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions.of(fluid.getFluid())
                            .getTintColor(fluid))
                    .orElse(-1);
        }, bucket);
    }

    /**
     * The tint is queried with FluidStack.EMPTY, so it is the fluid type's stack-independent
     * color; any tint that depends on stack contents is not reflected here.
     */
    private static int fluidTint(net.minecraft.world.level.material.Fluid fluid) {
        return net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions.of(fluid).getTintColor(net.minecraftforge.fluids.FluidStack.EMPTY);
    }

}
