/*
 * Sets up five custom liquids (soul, vitality, hunger, mystic and gale) under the "evdelio"
 * namespace through four deferred registers. Each liquid gets a fluid type, a source fluid, a
 * flowing fluid, a liquid block and a bucket, and every liquid except soul also gets a drinkable
 * bottle. Blocks and buckets reach their fluids through suppliers, so the fluid objects are only
 * looked up after registration has created them. Once registration is done, registerContactEffects
 * attaches FluidContactEvents handlers: vitality, hunger and gale keep their template effects
 * topped up on anything touching them, soul adds souls to players, and mystic gets no handler.
 */
package com.evdelio.addon.init;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.utils.SEHelper;
import com.evdelio.addon.common.fluid.FluidContactEvents;
import com.evdelio.addon.common.fluid.frame.EphemeralFluidConfig;
import com.evdelio.addon.common.fluid.frame.EphemeralLiquidBlock;
import com.evdelio.addon.common.fluid.frame.PermanentLiquidBlock;
import com.evdelio.addon.common.fluid.gale.GaleFluid;
import com.evdelio.addon.common.fluid.gale.GaleFluidType;
import com.evdelio.addon.common.fluid.hunger.HungerFluid;
import com.evdelio.addon.common.fluid.hunger.HungerFluidType;
import com.evdelio.addon.common.fluid.mystic.MysticFluid;
import com.evdelio.addon.common.fluid.mystic.MysticFluidType;
import com.evdelio.addon.common.fluid.soul.SoulFluid;
import com.evdelio.addon.common.fluid.soul.SoulFluidType;
import com.evdelio.addon.common.fluid.vitality.VitalityFluid;
import com.evdelio.addon.common.fluid.vitality.VitalityFluidType;
import com.evdelio.addon.common.item.DrinkableLiquidBottleItem;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModFluids {
    /**
     * Each register only collects suppliers, and the objects are built when the registry events
     * fire. That is why every entry below is a constructor reference or lambda rather than a ready
     * instance.
     */
    public static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "evdelio");
    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(ForgeRegistries.FLUIDS, "evdelio");
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "evdelio");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "evdelio");

    /**
     * The path "soul_liquid" is used for the fluid type, the source fluid and the block. These sit
     * in separate registries, so the names do not clash. The flowing variant takes the _flowing
     * suffix because it shares the fluid registry with the source.
     */
    public static final RegistryObject<FluidType> SOUL_LIQUID_TYPE = FLUID_TYPES.register("soul_liquid", SoulFluidType::new);
    public static final RegistryObject<FlowingFluid> SOUL_LIQUID_SOURCE = FLUIDS.register("soul_liquid", SoulFluid.Source::new);
    public static final RegistryObject<FlowingFluid> SOUL_LIQUID_FLOWING = FLUIDS.register("soul_liquid_flowing", SoulFluid.Flowing::new);
    private static final EphemeralFluidConfig SOUL_LIQUID_CONFIG = EphemeralFluidConfig.builder()
            .particle(ParticleTypes.f_235898_)
            .particleProbability(0.025f)
            .build();
    /**
     * The inner supplier delays reading SOUL_LIQUID_SOURCE until the block asks for its fluid,
     * since the block may be constructed before the fluid entry is filled.
     */
    public static final RegistryObject<EphemeralLiquidBlock> SOUL_LIQUID_BLOCK = BLOCKS.register("soul_liquid",
            () -> new EphemeralLiquidBlock(
                    () -> SOUL_LIQUID_SOURCE.get(),
                    BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283772_).m_60910_().m_60977_().m_60978_(100.0f).m_222994_(),
                    SOUL_LIQUID_CONFIG,
                    100,
                    2));
    /**
     * The bucket receives the RegistryObject itself rather than its value, so it also resolves the
     * source fluid lazily.
     */
    public static final RegistryObject<BucketItem> SOUL_LIQUID_BUCKET = ITEMS.register("soul_liquid_bucket",
            () -> new BucketItem(SOUL_LIQUID_SOURCE, new Item.Properties().m_41495_(Items.f_42446_).m_41487_(1)));

    /**
     * At 20 game ticks per second, 100 ticks gives five seconds per immersion refresh and 400
     * gives twenty seconds per drink.
     */
    private static final int IMMERSION_TICKS = 100;
    private static final int DRINK_TICKS = 400;

    /**
     * Builds the template instances held in the immersion lists. The one-argument form leaves the
     * amplifier at the constructor's default of 0.
     */
    private static MobEffectInstance immersion(MobEffect effect) {
        return new MobEffectInstance(effect, IMMERSION_TICKS);
    }

    private static MobEffectInstance immersion(MobEffect effect, int amplifier) {
        return new MobEffectInstance(effect, IMMERSION_TICKS, amplifier);
    }

    /**
     * Builds a new DRINK_TICKS instance on each call at the default amplifier, so every bottle
     * effect lasts 400 ticks.
     */
    private static void drink(LivingEntity entity, MobEffect effect) {
        entity.m_7292_(new MobEffectInstance(effect, DRINK_TICKS));
    }

    /**
     * Applies the listed effects in order through drink. An empty list applies nothing.
     */
    private static void drinkAll(LivingEntity entity, List<MobEffect> effects) {
        for (MobEffect effect : effects) {
            drink(entity, effect);
        }
    }

    public static final RegistryObject<FluidType> VITALITY_LIQUID_TYPE = FLUID_TYPES.register("vitality_liquid", VitalityFluidType::new);
    public static final RegistryObject<FlowingFluid> VITALITY_LIQUID_SOURCE = FLUIDS.register("vitality_liquid", VitalityFluid.Source::new);
    public static final RegistryObject<FlowingFluid> VITALITY_LIQUID_FLOWING = FLUIDS.register("vitality_liquid_flowing", VitalityFluid.Flowing::new);
    /**
     * These instances serve only as templates that registerImmersion copies; no entity ever
     * receives them. The first entry uses amplifier 1, one level above the bottle's version of the
     * same effect.
     */
    private static final List<MobEffectInstance> VITALITY_IMMERSION = List.of(
            immersion(MobEffects.f_19605_, 1),
            immersion(MobEffects.f_19596_));
    public static final RegistryObject<PermanentLiquidBlock> VITALITY_LIQUID_BLOCK = BLOCKS.register("vitality_liquid",
            () -> new PermanentLiquidBlock(
                    () -> VITALITY_LIQUID_SOURCE.get(),
                    BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283779_).m_60910_().m_60977_().m_60978_(100.0f).m_222994_(),
                    null,
                    0.0f));
    public static final RegistryObject<BucketItem> VITALITY_LIQUID_BUCKET = ITEMS.register("vitality_liquid_bucket",
            () -> new BucketItem(VITALITY_LIQUID_SOURCE, new Item.Properties().m_41495_(Items.f_42446_).m_41487_(1)));
    /**
     * The bottle grants the same two effects as immersion, but at amplifier 0 for 400 ticks each.
     * One bottle therefore gives twenty seconds of both, while immersion gives five seconds per
     * refresh with the first effect at amplifier 1.
     */
    public static final RegistryObject<DrinkableLiquidBottleItem> VITALITY_LIQUID_BOTTLE = ITEMS.register("vitality_liquid_bottle",
            () -> new DrinkableLiquidBottleItem(
                    new Item.Properties().m_41487_(16),
                    entity -> drinkAll(entity, List.of(MobEffects.f_19605_, MobEffects.f_19596_))));

    public static final RegistryObject<FluidType> HUNGER_LIQUID_TYPE = FLUID_TYPES.register("hunger_liquid", HungerFluidType::new);
    public static final RegistryObject<FlowingFluid> HUNGER_LIQUID_SOURCE = FLUIDS.register("hunger_liquid", HungerFluid.Source::new);
    public static final RegistryObject<FlowingFluid> HUNGER_LIQUID_FLOWING = FLUIDS.register("hunger_liquid_flowing", HungerFluid.Flowing::new);
    /**
     * Both hunger templates use the default amplifier, and the hunger bottle applies the same pair
     * for DRINK_TICKS.
     */
    private static final List<MobEffectInstance> HUNGER_IMMERSION = List.of(
            immersion(MobEffects.f_19612_),
            immersion(MobEffects.f_19614_));
    public static final RegistryObject<PermanentLiquidBlock> HUNGER_LIQUID_BLOCK = BLOCKS.register("hunger_liquid",
            () -> new PermanentLiquidBlock(
                    () -> HUNGER_LIQUID_SOURCE.get(),
                    BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283772_).m_60910_().m_60977_().m_60978_(100.0f).m_222994_(),
                    null,
                    0.0f));
    public static final RegistryObject<BucketItem> HUNGER_LIQUID_BUCKET = ITEMS.register("hunger_liquid_bucket",
            () -> new BucketItem(HUNGER_LIQUID_SOURCE, new Item.Properties().m_41495_(Items.f_42446_).m_41487_(1)));
    public static final RegistryObject<DrinkableLiquidBottleItem> HUNGER_LIQUID_BOTTLE = ITEMS.register("hunger_liquid_bottle",
            () -> new DrinkableLiquidBottleItem(
                    new Item.Properties().m_41487_(16),
                    entity -> drinkAll(entity, List.of(MobEffects.f_19612_, MobEffects.f_19614_))));

    public static final RegistryObject<FluidType> MYSTIC_LIQUID_TYPE = FLUID_TYPES.register("mystic_liquid", MysticFluidType::new);
    public static final RegistryObject<FlowingFluid> MYSTIC_LIQUID_SOURCE = FLUIDS.register("mystic_liquid", MysticFluid.Source::new);
    public static final RegistryObject<FlowingFluid> MYSTIC_LIQUID_FLOWING = FLUIDS.register("mystic_liquid_flowing", MysticFluid.Flowing::new);
    /**
     * The list holds RegistryObjects rather than effects, so each aura is resolved by get() only
     * when a bottle is drunk, after the Goety effects exist. Mystic liquid has no immersion list,
     * and registerContactEffects attaches nothing to it.
     */
    private static final List<RegistryObject<MobEffect>> MYSTIC_AURAS = List.of(
            GoetyEffects.FIERY_AURA,
            GoetyEffects.REPULSIVE,
            GoetyEffects.FROSTY_AURA,
            GoetyEffects.GRAVITY_PULSE);
    public static final RegistryObject<PermanentLiquidBlock> MYSTIC_LIQUID_BLOCK = BLOCKS.register("mystic_liquid",
            () -> new PermanentLiquidBlock(
                    () -> MYSTIC_LIQUID_SOURCE.get(),
                    BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283889_).m_60910_().m_60977_().m_60978_(100.0f).m_222994_(),
                    null,
                    0.0f));
    public static final RegistryObject<BucketItem> MYSTIC_LIQUID_BUCKET = ITEMS.register("mystic_liquid_bucket",
            () -> new BucketItem(MYSTIC_LIQUID_SOURCE, new Item.Properties().m_41495_(Items.f_42446_).m_41487_(1)));
    /**
     * The random index is drawn through the drinking entity and is given MYSTIC_AURAS.size() as
     * its bound. Adding or removing an aura in the list therefore needs no change here.
     */
    public static final RegistryObject<DrinkableLiquidBottleItem> MYSTIC_LIQUID_BOTTLE = ITEMS.register("mystic_liquid_bottle",
            () -> new DrinkableLiquidBottleItem(
                    new Item.Properties().m_41487_(16),
                    // Grants one randomly chosen aura
                    entity -> drink(entity, MYSTIC_AURAS.get(entity.m_9236_().f_46441_.m_188503_(MYSTIC_AURAS.size())).get())));

    public static final RegistryObject<FluidType> GALE_LIQUID_TYPE = FLUID_TYPES.register("gale_liquid", GaleFluidType::new);
    public static final RegistryObject<FlowingFluid> GALE_LIQUID_SOURCE = FLUIDS.register("gale_liquid", GaleFluid.Source::new);
    public static final RegistryObject<FlowingFluid> GALE_LIQUID_FLOWING = FLUIDS.register("gale_liquid_flowing", GaleFluid.Flowing::new);
    /**
     * Gale's template is a single effect at the default amplifier, and the gale bottle grants that
     * same effect directly through drink.
     */
    private static final List<MobEffectInstance> GALE_IMMERSION = List.of(immersion(MobEffects.f_19620_));
    public static final RegistryObject<PermanentLiquidBlock> GALE_LIQUID_BLOCK = BLOCKS.register("gale_liquid",
            () -> new PermanentLiquidBlock(
                    () -> GALE_LIQUID_SOURCE.get(),
                    BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283832_).m_60910_().m_60977_().m_60978_(100.0f).m_222994_(),
                    null,
                    0.0f));
    public static final RegistryObject<BucketItem> GALE_LIQUID_BUCKET = ITEMS.register("gale_liquid_bucket",
            () -> new BucketItem(GALE_LIQUID_SOURCE, new Item.Properties().m_41495_(Items.f_42446_).m_41487_(1)));
    public static final RegistryObject<DrinkableLiquidBottleItem> GALE_LIQUID_BOTTLE = ITEMS.register("gale_liquid_bottle",
            () -> new DrinkableLiquidBottleItem(
                    new Item.Properties().m_41487_(16),
                    entity -> drink(entity, MobEffects.f_19620_)));

    /**
     * Calls get() on fluid RegistryObjects, so it may run only after the fluid registry is
     * populated; earlier, get() throws. Source and flowing fluids receive the same handler, so the
     * effect applies whether the liquid is still or spreading.
     */
    public static void registerContactEffects() {
        registerImmersion(VITALITY_LIQUID_SOURCE.get(), VITALITY_LIQUID_FLOWING.get(), VITALITY_IMMERSION);
        registerImmersion(HUNGER_LIQUID_SOURCE.get(), HUNGER_LIQUID_FLOWING.get(), HUNGER_IMMERSION);
        registerImmersion(GALE_LIQUID_SOURCE.get(), GALE_LIQUID_FLOWING.get(), GALE_IMMERSION);

        // Players in soul liquid gain souls once per second
        FluidContactEvents.ContactEffect soulEffect = entity -> {
            // The instanceof check restricts soul gain to players, so other living entities in the
            // liquid get nothing. Each qualifying tick adds 50 souls, for example 150 after three
            // such ticks.
            if (entity.f_19797_ % 20 == 0 && entity instanceof Player player) {
                SEHelper.increaseSouls(player, 50);
            }
        };
        FluidContactEvents.register(SOUL_LIQUID_SOURCE.get(), soulEffect);
        FluidContactEvents.register(SOUL_LIQUID_FLOWING.get(), soulEffect);
    }

    /**
     * A single lambda captures the template list and is shared by the source and flowing fluid. On
     * each contact call it walks the list and refreshes each effect independently of the others.
     */
    private static void registerImmersion(Fluid source, Fluid flowing, List<MobEffectInstance> effects) {
        FluidContactEvents.ContactEffect apply = entity -> {
            for (MobEffectInstance effect : effects) {
                // Only reapply when the effect is missing or close to expiring
                MobEffectInstance current = entity.m_21124_(effect.m_19544_());
                // With a 100-tick template, an effect applied at 100 is left alone until its
                // duration reads 40 or less, about 60 ticks later, and is then restored to 100.
                // Without this check, the effect would be re-added on every contact call.
                if (current == null || current.m_19557_() <= 40) {
                    // A new instance copies the template's effect, duration and amplifier. This
                    // way the shared template is never the object the entity holds and counts
                    // down.
                    entity.m_7292_(new MobEffectInstance(effect.m_19544_(), effect.m_19557_(), effect.m_19564_()));
                }
            }
        };
        FluidContactEvents.register(source, apply);
        FluidContactEvents.register(flowing, apply);
    }
}
