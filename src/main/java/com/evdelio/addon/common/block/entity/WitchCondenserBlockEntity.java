/*
 * Block entity that turns rotation into fluid. Each tick it adds progress scaled by getSpeed.
 * Every 50 mB of progress, it rolls the biome's fluid list from CondenserProductManager into three
 * 1000 mB tanks. A static set of registered instances lets the ritual event handler find
 * condensers in the same level near the altar and add the recipe's fluid. From outside the tanks
 * can only be drained. Internal filling goes through fillFluid, which lifts the insertion ban only
 * briefly.
 */
package com.evdelio.addon.common.block.entity;

import com.evdelio.addon.common.data.CondenserProductManager;
import com.evdelio.addon.common.event.RitualCompletedEvent;
import com.evdelio.addon.init.ModBlocks;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.fluid.SmartFluidTankBehaviour;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

public class WitchCondenserBlockEntity extends KineticBlockEntity {

    public static final int TANK_COUNT = 3;
    public static final int TANK_CAPACITY = 1000;
    public static final int RITUAL_RANGE = 8;

    // 每累积 PULSE_AMOUNT mB 进行一次生物群系产出，每种命中的流体产出 PULSE_AMOUNT mB
    public static final float PULSE_AMOUNT = 50.0F;
    public static final float RATE_BASE = PULSE_AMOUNT / 80.0F; // 80 RPM 时每秒 50 mB
    public static final float MIN_RATE = 20.0F; // mB/s（有转速时的最低产出速率）

    /** 服务端已加载的冷凝器集合，用于分发仪式完成事件 */
    private static final Set<WitchCondenserBlockEntity> ACTIVE = new HashSet<>();

    protected SmartFluidTankBehaviour fluidBehaviour;

    private float progress; // 累积 mB

    public WitchCondenserBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.WITCH_CONDENSER_ENTITY.get(), pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        super.addBehaviours(behaviours);
        // Three tanks of 1000 mB each. Outside handlers may drain them but not fill them, and
        // every content change calls onFluidChanged.
        fluidBehaviour = new SmartFluidTankBehaviour(
                SmartFluidTankBehaviour.INPUT, this, TANK_COUNT, TANK_CAPACITY, true)
                .allowExtraction()
                .forbidInsertion()
                .whenFluidUpdates(this::onFluidChanged);
        behaviours.add(fluidBehaviour);
    }

    private void onFluidChanged() {
        // Both calls run on each tank change, and sendData pushes the new tank contents out for
        // syncing.
        m_6596_();
        sendData();
    }

    @Override
    public void initialize() {
        super.initialize();
        // The entity is registered only when f_58857_ is set and f_46443_ is false. invalidate and
        // onChunkUnloaded apply the same test to remove it, so the static set does not keep stale
        // entries.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            ACTIVE.add(this);
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            ACTIVE.remove(this);
        }
    }

    @Override
    public void onChunkUnloaded() {
        super.onChunkUnloaded();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            ACTIVE.remove(this);
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (f_58857_ == null || f_58857_.f_46443_) return;

        float speed = Math.abs(getSpeed());
        // A stopped condenser returns here without touching progress, so partial progress is kept
        // until rotation resumes.
        if (speed < 0.01F) return;

        // The rate is floored at MIN_RATE. At 80 RPM, 0.625 × 80 = 50 mB/s, or 2.5 per tick, which
        // gives a pulse every 20 ticks. At 16 RPM the 10 mB/s is lifted to 20, which is 1 per tick
        // and a pulse every 50 ticks.
        float mbPerTick = Math.max(MIN_RATE, RATE_BASE * speed) / 20.0F;
        progress += mbPerTick;
        // At most one pulse fires per tick, and the leftover above 50 carries into the next cycle.
        if (progress >= PULSE_AMOUNT) {
            progress -= PULSE_AMOUNT;
            produceFromBiome();
        }
    }

    private void produceFromBiome() {
        Holder<Biome> biome = f_58857_.m_204166_(f_58858_);
        CondenserProductManager.BiomeEntry entry = CondenserProductManager.matchBiome(biome);
        // A biome with no matching entry produces nothing, though the pulse's progress has already
        // been spent.
        if (entry == null) return;

        for (CondenserProductManager.FluidChance fc : entry.getLiquids()) {
            // Each fluid is rolled independently against its chance on a 0–100 scale. One pulse
            // can therefore fill several fluids or none, at 50 mB each.
            if (f_58857_.m_213780_().m_188501_() * 100.0F < fc.getChance()) {
                fillFluid(new FluidStack(fc.getFluid(), (int) PULSE_AMOUNT));
            }
        }
    }

    private void fillFluid(FluidStack stack) {
        if (stack.isEmpty() || fluidBehaviour == null) return;
        // Insertion is opened only for this call and closed again in finally, so external handlers
        // stay unable to insert even if fill throws. Any amount that fill does not accept because
        // the tanks are full is discarded.
        fluidBehaviour.allowInsertion();
        try {
            LazyOptional<? extends IFluidHandler> cap = fluidBehaviour.getCapability();
            if (cap.isPresent()) {
                cap.orElse(null).fill(stack, IFluidHandler.FluidAction.EXECUTE);
            }
        } finally {
            fluidBehaviour.forbidInsertion();
        }
    }

    /** 仪式完成事件 handler：遍历所有 active 冷凝器，再按维度 / 位置过滤 */
    @SubscribeEvent
    public static void onRitualCompleted(RitualCompletedEvent event) {
        if (event.getLevel().m_5776_()) return;

        int rangeSq = RITUAL_RANGE * RITUAL_RANGE;
        // The loop iterates a copy, so ACTIVE can change while the handlers run without disturbing
        // it.
        for (WitchCondenserBlockEntity be : new ArrayList<>(ACTIVE)) {
            if (be.f_58857_ != event.getLevel()) continue;
            // Comparing the squared distance against 64 keeps only condensers within 8 blocks of
            // the altar.
            if (!(be.f_58858_.m_123331_(event.getAltarPos()) <= rangeSq)) continue;
            be.applyRitualCompletion(event);
        }
    }

    private void applyRitualCompletion(RitualCompletedEvent event) {
        Fluid fluid = CondenserProductManager.getRitualFluid(event.getRecipeId());
        if (fluid == null) return;
        // 容量按 soulCost 决定（5mB/point）
        int amount = event.getSoulCost() * 5;
        if (amount > 0) {
            fillFluid(new FluidStack(fluid, amount));
        }
    }

    // === 流体 capability ===
    public SmartFluidTankBehaviour getFluidBehaviour() {
        return fluidBehaviour;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // The side is ignored. Until addBehaviours has set fluidBehaviour, requests fall through
        // to super.
        if (cap == ForgeCapabilities.FLUID_HANDLER && fluidBehaviour != null) {
            return fluidBehaviour.getCapability().cast();
        }
        return super.getCapability(cap, side);
    }

}
