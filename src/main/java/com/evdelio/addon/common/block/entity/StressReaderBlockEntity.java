/*
 * Block entity for a Create kinetic block. It reports its network's capacity and used stress, and
 * it adds a load for a bound remote engine. On the server, initialize, network updates and speed
 * changes each notify EvdeLioMod.STRESS_LINK, chunk unload and destroy tell it the reader is gone,
 * and the placer's UUID is registered with it as owner. The engine's consumption in SU becomes
 * this block's stress impact by dividing it by the current speed. Both the consumption and the
 * placer are saved to NBT.
 */
package com.evdelio.addon.common.block.entity;

import com.evdelio.addon.EvdeLioMod;
import com.evdelio.addon.common.utils.GlobalBlockPos;
import com.evdelio.addon.init.ModBlocks;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 应力读取器：读取所在动力网络的总应力与已用应力，供远程引擎、聚晶与比较器使用。
 * 绑定的远程引擎所消耗的应力作为本方块的应力负载计入网络。
 */
public class StressReaderBlockEntity extends KineticBlockEntity {

    /**
     * Null until setPlacerUUID runs or a saved tag holds one; while it is null, initialize
     * registers no owner.
     */
    @Nullable
    private UUID placerUUID;
    private float remoteEngineConsumption;

    public StressReaderBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.STRESS_READER_ENTITY.get(), pos, state);
    }

    @Override
    public void initialize() {
        super.initialize();
        // A missing level or a client level skips every link call. On the server the order is:
        // announce the load, register the owner, then push the current network state.
        if (f_58857_ == null || f_58857_.f_46443_) return;
        EvdeLioMod.STRESS_LINK.onReaderLoad(this);
        if (placerUUID != null) {
            EvdeLioMod.STRESS_LINK.registerReaderOwner(GlobalBlockPos.of(f_58857_, f_58858_), placerUUID);
        }
        EvdeLioMod.STRESS_LINK.onReaderNetworkChanged(this);
    }

    @Override
    public void onChunkUnloaded() {
        super.onChunkUnloaded();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            EvdeLioMod.STRESS_LINK.onReaderUnload(GlobalBlockPos.of(f_58857_, f_58858_));
        }
    }

    @Override
    public void destroy() {
        if (f_58857_ != null && !f_58857_.f_46443_) {
            EvdeLioMod.STRESS_LINK.onReaderDestroyed(this);
        }
        super.destroy();
    }

    @Override
    public void updateFromNetwork(float capacity, float stress, int networkSize) {
        super.updateFromNetwork(capacity, stress, networkSize);
        if (f_58857_ != null && !f_58857_.f_46443_) {
            EvdeLioMod.STRESS_LINK.onReaderNetworkChanged(this);
        }
    }

    @Override
    public void onSpeedChanged(float previousSpeed) {
        super.onSpeedChanged(previousSpeed);
        if (f_58857_ != null && !f_58857_.f_46443_) {
            EvdeLioMod.STRESS_LINK.onReaderNetworkChanged(this);
        }
    }

    /** 网络总应力（容量） */
    public float getNetworkCapacity() {
        return this.capacity;
    }

    /** 网络已用应力 */
    public float getNetworkStress() {
        return this.stress;
    }

    /** 比较器输出：已用应力占总应力的比例，0-15 */
    public int getComparatorOutput() {
        // Zero or negative capacity gives 0, which avoids dividing by zero. Otherwise, for
        // example, stress 300 of capacity 1000 gives 0.3 × 15 = 4.5, which rounds to 5. The clamp
        // holds an overstressed network at 15.
        if (this.capacity <= 0) return 0;
        return Math.min(15, Math.max(0, Math.round(this.stress / this.capacity * 15)));
    }

    public void setPlacerUUID(UUID uuid) {
        this.placerUUID = uuid;
        // The block is marked changed on both sides so the UUID gets saved, but only the server
        // registers the owner with the link.
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            EvdeLioMod.STRESS_LINK.registerReaderOwner(GlobalBlockPos.of(f_58857_, f_58858_), uuid);
        }
    }

    /** 绑定引擎消耗的应力（SU），作为本读取器的负载计入所在网络 */
    public void setRemoteEngineConsumption(float consumption) {
        // A change smaller than 0.0001 is ignored, so repeated equal values cause no network
        // update and no save.
        if (Math.abs(consumption - remoteEngineConsumption) < 1.0E-4F) return;
        remoteEngineConsumption = Math.max(0, consumption);
        // With no network there is nothing to update now; the stored value is used the next time
        // calculateStressApplied runs.
        if (hasNetwork()) {
            getOrCreateNetwork().updateStressFor(this, calculateStressApplied());
        }
        m_6596_();
    }

    @Override
    public float calculateStressApplied() {
        float speed = Math.abs(getSpeed());
        // Dividing by |speed| gives an impact that, multiplied by the speed, equals the
        // consumption: 256 SU at 32 RPM gives 8. Below 0.01 RPM the impact is 0, so a stopped
        // network neither divides by zero nor gets a huge load.
        float impact = speed < 0.01F ? 0 : remoteEngineConsumption / speed;
        // The value is stored in the inherited lastStressApplied field as well as returned.
        this.lastStressApplied = impact;
        return impact;
    }

    @Override
    public void write(CompoundTag compound, boolean clientPacket) {
        super.write(compound, clientPacket);
        compound.m_128350_("RemoteConsumption", remoteEngineConsumption);
        if (placerUUID != null) {
            compound.m_128362_("PlacerUUID", placerUUID);
        }
    }

    @Override
    public void read(CompoundTag compound, boolean clientPacket) {
        super.read(compound, clientPacket);
        remoteEngineConsumption = compound.m_128457_("RemoteConsumption");
        // A tag without PlacerUUID sets the owner back to null, replacing any earlier one.
        placerUUID = compound.m_128403_("PlacerUUID") ? compound.m_128342_("PlacerUUID") : null;
    }
}
