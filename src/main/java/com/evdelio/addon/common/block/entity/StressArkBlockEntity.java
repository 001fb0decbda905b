/*
 * Server-side block entity that collects stress data for its owner. Every 20 game ticks it asks
 * the global stress link manager for the owner's aggregated reader data. It caches and saves those
 * totals, and sends them with the owner's engine consumption to the owner if that player is found
 * in this level. The ark registers with the manager when it loads with an owner and when an owner
 * is set. On removal it unregisters, and if the owner has no other ark, it sends -1 totals so
 * their HUD is cleared.
 */
package com.evdelio.addon.common.block.entity;

import com.evdelio.addon.EvdeLioMod;
import com.evdelio.addon.common.net.ModNetwork;
import com.evdelio.addon.common.net.s2c.S2CStressArkDataPacket;
import com.evdelio.addon.common.utils.GlobalBlockPos;
import com.evdelio.addon.common.utils.GlobalStressLinkManager;
import com.evdelio.addon.init.ModBlocks;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 应力方舟：汇总主人所有应力读取器的网络数据，定期同步到主人的 HUD。
 */
public class StressArkBlockEntity extends BlockEntity {

    /**
     * At the normal 20 ticks per second, the data refreshes once per second.
     */
    private static final int UPDATE_INTERVAL = 20;

    @Nullable
    private UUID ownerUUID;
    /**
     * The cached totals are saved, so after a reload they hold the last values until the next
     * refresh.
     */
    private float cachedTotalCapacity;
    private float cachedTotalStress;
    private int cachedNetworkCount;

    public StressArkBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.STRESS_ARK_ENTITY.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, StressArkBlockEntity ark) {
        // Unowned arks and client-side copies do nothing.
        if (level.f_46443_ || ark.ownerUUID == null) return;
        // Uses game time rather than a per-ark counter, so every ark refreshes on the same tick.
        if (level.m_46467_() % UPDATE_INTERVAL != 0) return;

        GlobalStressLinkManager.AggregatedReaderData data = EvdeLioMod.STRESS_LINK.getAggregatedReaderData(ark.ownerUUID);
        ark.cachedTotalCapacity = data.totalCapacity();
        ark.cachedTotalStress = data.totalStress();
        ark.cachedNetworkCount = data.uniqueNetworkCount();
        ark.m_6596_();

        // Looks the owner up among this level's players only, so an owner in another dimension
        // gets no packet.
        Player owner = level.m_46003_(ark.ownerUUID);
        if (owner instanceof ServerPlayer serverPlayer) {
            float consumption = EvdeLioMod.STRESS_LINK.getEngineConsumptionForOwner(ark.ownerUUID);
            ModNetwork.sendTo(serverPlayer, new S2CStressArkDataPacket(
                    ark.cachedTotalCapacity, ark.cachedTotalStress, ark.cachedNetworkCount, consumption));
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Re-registers a saved ark with an owner when it loads on the server, so the manager knows
        // about owned arks after a reload.
        if (f_58857_ != null && !f_58857_.f_46443_ && ownerUUID != null) {
            EvdeLioMod.STRESS_LINK.registerArk(GlobalBlockPos.of(f_58857_, f_58858_), ownerUUID);
        }
    }

    public void setOwner(Player player) {
        this.ownerUUID = player.m_20148_();
        m_6596_();
        // Registration only happens on the server; on a client the owner is recorded but nothing
        // is registered.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            EvdeLioMod.STRESS_LINK.registerArk(GlobalBlockPos.of(f_58857_, f_58858_), ownerUUID);
        }
    }

    public boolean isOwner(Player player) {
        return ownerUUID != null && ownerUUID.equals(player.m_20148_());
    }

    /** 方块被移除：注销方舟，并通知在线的主人清空 HUD 数据 */
    public void onArkRemoved() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        EvdeLioMod.STRESS_LINK.unregisterArk(GlobalBlockPos.of(f_58857_, f_58858_));
        // The HUD is cleared only if the owner has no remaining ark and is found in this level; -1
        // capacity and stress mark "no data".
        if (ownerUUID != null && !EvdeLioMod.STRESS_LINK.hasArk(ownerUUID)
                && f_58857_.m_46003_(ownerUUID) instanceof ServerPlayer serverPlayer) {
            ModNetwork.sendTo(serverPlayer, new S2CStressArkDataPacket(-1, -1, 0, 0));
        }
    }

    public float getCachedTotalCapacity() {
        return cachedTotalCapacity;
    }

    public float getCachedTotalStress() {
        return cachedTotalStress;
    }

    public int getCachedNetworkCount() {
        return cachedNetworkCount;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        tag.m_128350_("TotalCapacity", cachedTotalCapacity);
        tag.m_128350_("TotalStress", cachedTotalStress);
        tag.m_128405_("NetworkCount", cachedNetworkCount);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        ownerUUID = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        cachedTotalCapacity = tag.m_128457_("TotalCapacity");
        cachedTotalStress = tag.m_128457_("TotalStress");
        cachedNetworkCount = tag.m_128451_("NetworkCount");
    }
}
