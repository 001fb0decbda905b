/*
 * Drives a Create rotation source from values pushed in through EvdeLioMod.STRESS_LINK rather than
 * from local input. On the f_46443_-false side, initialize registers the engine and reports its
 * network's stress and capacity. If the engine has no link but has a known placer, initialize also
 * binds it to that owner's first reader, and each later network update reports stress and capacity
 * again. setLinkedPos hands a link to STRESS_LINK, and applyRemoteUpdate stores the pushed speed,
 * budget, capacity and reader stress, then refreshes the generated rotation. The link and the
 * pushed values are saved with the block and sent to clients for the goggle tooltip.
 */
package com.evdelio.addon.common.block.entity;

import com.evdelio.addon.EvdeLioMod;
import com.evdelio.addon.common.utils.GlobalBlockPos;
import com.evdelio.addon.init.ModBlocks;
import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.base.GeneratingKineticBlockEntity;
import com.simibubi.create.content.kinetics.base.IRotate;
import com.simibubi.create.foundation.utility.CreateLang;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.createmod.catnip.lang.LangBuilder;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RemoteEngineBlockEntity extends GeneratingKineticBlockEntity {

    private static final Logger LOGGER = LogManager.getLogger("StressLinkDebug");

    /**
     * Non-null means linked. It gates the generated speed, auto-binding and the tooltip's stress
     * lines, while linkedDim may still be null after read.
     */
    @Nullable
    private BlockPos linkedPos;
    @Nullable
    private ResourceKey<Level> linkedDim;
    /**
     * Owner recorded through setPlacerUUID; initialize uses it to auto-bind an engine that has no
     * link yet.
     */
    @Nullable
    private UUID placerUUID;

    /**
     * Always stored non-negative by applyRemoteUpdate, so the generated rotation never reverses
     * direction; read restores it from the tag as saved.
     */
    private float remoteSpeed;
    private float remoteBudget;      // 引擎预算 BU
    private float remoteCapacity;    // 网络总应力
    private float remoteReaderStress; // 绑定读取器的应力

    public RemoteEngineBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.REMOTE_ENGINE_ENTITY.get(), pos, state);
    }

    @Override
    public void initialize() {
        super.initialize();
        // Everything below talks to STRESS_LINK, so it runs only when f_58857_ is set and f_46443_
        // is false.
        if (f_58857_ == null || f_58857_.f_46443_) return;

        EvdeLioMod.STRESS_LINK.onEngineLoad(this);

        KineticNetwork network = getOrCreateNetwork();
        if (network != null) {
            EvdeLioMod.STRESS_LINK.onEngineNetworkChanged(GlobalBlockPos.of(f_58857_, f_58858_),
                    network.calculateStress(), network.calculateCapacity());
        }

        // Auto-binding happens only for an engine with no saved link, so a link restored by read
        // is kept.
        if (linkedPos == null && placerUUID != null) {
            tryAutoBindArk(placerUUID);
        }
    }

    @Override
    public void invalidate() {
        if (f_58857_ != null && !f_58857_.f_46443_) {
            GlobalBlockPos gpos = GlobalBlockPos.of(f_58857_, f_58858_);
            // Unlike onChunkUnloaded, removal also drops the binding before the engine is
            // unregistered and super.invalidate runs.
            EvdeLioMod.STRESS_LINK.unbind(gpos);
            EvdeLioMod.STRESS_LINK.onEngineUnload(gpos);
        }
        super.invalidate();
    }

    @Override
    public void onChunkUnloaded() {
        super.onChunkUnloaded();
        // 保持绑定，只移除注册
        if (f_58857_ != null && !f_58857_.f_46443_) {
            EvdeLioMod.STRESS_LINK.onEngineUnload(GlobalBlockPos.of(f_58857_, f_58858_));
        }
    }

    /**
     * 接收远程推送的转速、预算、容量和读取器应力，并同步到客户端。
     */
    public void applyRemoteUpdate(float speed, float budget, float capacity, float readerStress) {
        // A speed of -32 is stored as 32 and a budget of -5 as 0, so the stress capacity derived
        // from them never goes negative.
        this.remoteSpeed = Math.abs(speed);
        this.remoteBudget = Math.max(0, budget);
        this.remoteCapacity = Math.max(0, capacity);
        this.remoteReaderStress = Math.max(0, readerStress);

        // 立刻通知 create 更新 generatedRotation
        updateGeneratedRotation();

        // Client copies receive these values only through sendData from the f_46443_-false side.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
            m_6596_();
            sendData();
        }
    }

    @Override
    public void updateFromNetwork(float capacity, float stress, int networkSize) {
        // super updates this.stress and this.capacity first, so the values reported here are the
        // fresh ones for this engine's network.
        super.updateFromNetwork(capacity, stress, networkSize);
        if (f_58857_ != null && !f_58857_.f_46443_) {
            EvdeLioMod.STRESS_LINK.onEngineNetworkChanged(
                    GlobalBlockPos.of(f_58857_, f_58858_), this.stress, this.capacity);
        }
    }

    public float getGeneratedSpeed() {
        // A remoteSpeed left over from a tag without a link position still yields 0 here.
        if (linkedPos != null) {
            return remoteSpeed;
        }
        return 0;
    }

    public float calculateAddedStressCapacity() {
        float speed = Math.abs(getGeneratedSpeed());
        // Below 0.01 the division would blow up, so a stopped or nearly stopped engine adds no
        // capacity. Otherwise it returns capacity per unit of speed: a budget of 2048 at speed 64
        // gives 32, and Create scaling that by the speed recovers the full 2048.
        if (speed < 0.01f) return 0;
        return remoteBudget / speed;
    }

    public void setLinkedPos(BlockPos pos, ResourceKey<Level> dim) {
        linkedPos = pos;
        linkedDim = dim;
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            // The fields are set on both sides, but only the f_46443_-false side registers the
            // pair with STRESS_LINK.
            EvdeLioMod.STRESS_LINK.bind(GlobalBlockPos.of(f_58857_, f_58858_), new GlobalBlockPos(dim, pos));
        }
    }

    public void clearLinkedPos() {
        linkedPos = null;
        linkedDim = null;
        // Pushed values are zeroed too, so a relink does not reuse an old budget before the next
        // applyRemoteUpdate.
        remoteSpeed = 0;
        remoteBudget = 0;
        remoteCapacity = 0;
        remoteReaderStress = 0;
        m_6596_();

        if (f_58857_ != null && !f_58857_.f_46443_) {
            EvdeLioMod.STRESS_LINK.unbind(GlobalBlockPos.of(f_58857_, f_58858_));
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
            sendData();
        }
    }

    @Nullable
    public UUID getPlacerUUID() {
        return placerUUID;
    }

    public void setPlacerUUID(UUID uuid) {
        this.placerUUID = uuid;
        m_6596_();
    }

    private void tryAutoBindArk(UUID ownerUUID) {
        // These guards repeat the caller's checks, so the method does nothing if called while
        // already linked or with f_46443_ true.
        if (linkedPos != null || f_58857_ == null || f_58857_.f_46443_) return;
        // An owner whose ark count is not above zero is never auto-bound, even if readers are
        // listed for it.
        if (EvdeLioMod.STRESS_LINK.getArkCountForOwner(ownerUUID) <= 0) return;

        List<GlobalBlockPos> readers = EvdeLioMod.STRESS_LINK.getReadersForOwner(ownerUUID);
        if (!readers.isEmpty()) {
            // Only the first reader in the returned list is used; an empty list leaves the engine
            // unlinked.
            GlobalBlockPos first = readers.get(0);
            setLinkedPos(first.pos(), first.dimension());
        }
    }

    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        // Returning false adds no lines when Create's stress display is off.
        if (!IRotate.StressImpact.isEnabled()) {
            return false;
        }

        LangBuilder unit = CreateLang.translate("generic.unit.stress");
        // The RPM line shows the network's actual speed from getSpeed, not remoteSpeed, as an
        // absolute value.
        float rpm = Math.abs(getSpeed());

        CreateLang.text("RPM: ")
                .style(ChatFormatting.GRAY)
                .forGoggles(tooltip);
        CreateLang.number(rpm)
                .style(ChatFormatting.AQUA)
                .forGoggles(tooltip, 1);

        if (linkedPos != null) {
            float localStr = this.stress;
            float localCap = this.capacity;
            // The line turns red only when capacity is positive, so 300 of 256 shows red while any
            // stress against 0 capacity stays gold.
            boolean over = localCap > 0 && localStr > localCap;

            CreateLang.text("已分配应力: ")
                    .style(ChatFormatting.GRAY)
                    .forGoggles(tooltip);
            CreateLang.number(localStr)
                    .add(unit)
                    .style(over ? ChatFormatting.RED : ChatFormatting.GOLD)
                    .text(ChatFormatting.GRAY, " / ")
                    .add(CreateLang.number(localCap).add(unit).style(ChatFormatting.DARK_GRAY))
                    .forGoggles(tooltip, 1);

            // The network line uses the pushed reader stress and capacity, not the local kinetic
            // values.
            float netStr = remoteReaderStress;
            float netCap = remoteCapacity;
            boolean netOver = netCap > 0 && netStr > netCap;

            CreateLang.text("网络应力: ")
                    .style(ChatFormatting.GRAY)
                    .forGoggles(tooltip);
            CreateLang.number(netStr)
                    .add(unit)
                    .style(netOver ? ChatFormatting.RED : ChatFormatting.AQUA)
                    .text(ChatFormatting.GRAY, " / ")
                    .add(CreateLang.number(netCap).add(unit).style(ChatFormatting.DARK_GRAY))
                    .forGoggles(tooltip, 1);
        }

        return true;
    }

    @Override
    public void write(CompoundTag compound, boolean clientPacket) {
        super.write(compound, clientPacket);
        // Coordinates are written only while linked, and the dimension only when linkedDim is also
        // set.
        if (linkedPos != null) {
            compound.m_128405_("LinkedX", linkedPos.m_123341_());
            compound.m_128405_("LinkedY", linkedPos.m_123342_());
            compound.m_128405_("LinkedZ", linkedPos.m_123343_());
            if (linkedDim != null) {
                compound.m_128359_("LinkedDim", linkedDim.m_135782_().toString());
            }
        }
        // 客户端也需要同步这些字段才能显示远程 RPM/应力
        compound.m_128350_("RemoteSpeed", remoteSpeed);
        compound.m_128350_("RemoteBudget", remoteBudget);
        compound.m_128350_("RemoteCapacity", remoteCapacity);
        compound.m_128350_("RemoteReaderStress", remoteReaderStress);
        if (placerUUID != null) {
            compound.m_128362_("PlacerUUID", placerUUID);
        }
    }

    @Override
    public void read(CompoundTag compound, boolean clientPacket) {
        super.read(compound, clientPacket);

        // 先清空链接状态，再从 NBT 恢复
        linkedPos = null;
        linkedDim = null;
        // A tag without LinkedX leaves the engine unlinked; with LinkedX but no LinkedDim,
        // linkedPos is set and linkedDim stays null.
        if (compound.m_128441_("LinkedX")) {
            linkedPos = new BlockPos(
                    compound.m_128451_("LinkedX"),
                    compound.m_128451_("LinkedY"),
                    compound.m_128451_("LinkedZ")
            );
            if (compound.m_128441_("LinkedDim")) {
                linkedDim = ResourceKey.m_135785_(
                        Registries.f_256858_,
                        ResourceLocation.m_135820_(compound.m_128461_("LinkedDim"))
                );
            }
        }

        remoteSpeed = compound.m_128457_("RemoteSpeed");
        remoteBudget = compound.m_128457_("RemoteBudget");
        remoteCapacity = compound.m_128457_("RemoteCapacity");
        remoteReaderStress = compound.m_128457_("RemoteReaderStress");
        // placerUUID is cleared when the tag has none, so no earlier value survives this read.
        if (compound.m_128403_("PlacerUUID")) {
            placerUUID = compound.m_128342_("PlacerUUID");
        } else {
            placerUUID = null;
        }
    }

}
