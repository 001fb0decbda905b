/*
 * Block entity that is both a squad configuration and a Container. Container indices below the
 * config count are ghost slots that always read as empty; the indices after them map onto reserve
 * stacks of Mature Embryos. consumeSquad walks the config slots in order, limited by the embryos
 * available, and shrinks the embryo stacks to pay for the units it takes. Changes to owner, config
 * or reserve go through markUpdated, which marks the data for saving and sends a block update. The
 * update tag reuses the save format, so clients receive the same owner, config and reserve data.
 */
package com.evdelio.addon.common.block.entity;

import com.evdelio.addon.common.block.SquadBarracksBlock;
import com.evdelio.addon.common.utils.SquadChunkTickets;
import com.evdelio.addon.init.ModBlocks;
import com.evdelio.addon.init.ModItems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Squad Barracks core.
 *
 * Container layout:
 *   - config slots (ghost: each holds an entity type id, no item), 6 / 12 / 18 by tier
 *   - reserve slots holding Mature Embryos (max 16 each), one embryo per summoned unit
 */
public class SquadBarracksBlockEntity extends BlockEntity implements Container {

    /**
     * Reported as the container's max stack size, which caps each reserve slot.
     */
    private static final int RESERVE_STACK_LIMIT = 16;

    /**
     * Sized from the block when the entity is built, so the tier comes from the block type;
     * loading only fills indices within this length.
     */
    private final ResourceLocation[] configSlots;
    private final List<ItemStack> reserve;
    @Nullable
    private UUID ownerUUID;
    private String ownerName = "";

    public SquadBarracksBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.SQUAD_BARRACKS_ENTITY.get(), pos, state);
        // Assumes the state's block is a SquadBarracksBlock; any other block makes this cast
        // throw.
        SquadBarracksBlock block = (SquadBarracksBlock) state.m_60734_();
        this.configSlots = new ResourceLocation[block.getConfigSlots()];
        // Entries are replaced through set(), while split and shrink change the stored stacks in
        // place.
        this.reserve = new ArrayList<>(Collections.nCopies(block.getReserveSlots(), ItemStack.f_41583_));
    }

    // --- Ownership ---

    /** The first player to open an unowned barracks becomes its owner. */
    public void tryClaim(Player player) {
        // Claiming happens only on the server, and only while the barracks has no owner; once an
        // owner is set, later players cannot claim it here.
        if (this.ownerUUID == null && !player.m_9236_().f_46443_) {
            setOwnerUUID(player.m_20148_());
            setOwnerName(player.m_5446_().getString());
        }
    }

    @Nullable
    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public boolean isOwner(Player player) {
        // With no owner set, no player counts as the owner.
        return ownerUUID != null && ownerUUID.equals(player.m_20148_());
    }

    public void setOwnerUUID(UUID uuid) {
        this.ownerUUID = uuid;
        markUpdated();
    }

    public void setOwnerName(String name) {
        this.ownerName = name;
        markUpdated();
    }

    // --- Configuration ---

    public int getConfigSlotCount() {
        return configSlots.length;
    }

    public int getReserveSlotCount() {
        return reserve.size();
    }

    public int getTier() {
        // With six config slots per tier, 6, 12 and 18 slots give tiers 1, 2 and 3.
        return configSlots.length / 6;
    }

    @Nullable
    public ResourceLocation getConfigSlot(int index) {
        // The index is not range-checked; an index outside the config slots throws.
        return configSlots[index];
    }

    /** All config slots in order; empty ones are null. */
    public List<ResourceLocation> getConfigSlots() {
        // Works on a copy, so writes to the returned fixed-size list do not reach the config
        // array.
        return Arrays.asList(configSlots.clone());
    }

    public void setConfigSlot(int index, ResourceLocation entityTypeId) {
        configSlots[index] = entityTypeId;
        markUpdated();
    }

    public void clearConfigSlot(int index) {
        configSlots[index] = null;
        markUpdated();
    }

    /** Configured unit types with how many of each, in slot order. */
    public List<Map.Entry<ResourceLocation, Integer>> getSquadComposition() {
        // The LinkedHashMap keeps first-appearance order; slots [A, null, B, A] give A=2, then
        // B=1.
        Map<ResourceLocation, Integer> counts = new LinkedHashMap<>();
        for (ResourceLocation type : configSlots) {
            if (type != null) counts.merge(type, 1, Integer::sum);
        }
        return new ArrayList<>(counts.entrySet());
    }

    /** Mature Embryos in reserve: each pays for one unit. */
    public int countAvailableUnits() {
        int count = 0;
        for (ItemStack stack : reserve) {
            // Only Mature Embryo stacks are counted; anything else in the reserve adds nothing.
            if (stack.m_150930_(ModItems.MATURE_EMBRYO.get())) count += stack.m_41613_();
        }
        return count;
    }

    /**
     * Takes up to {@code max} units of the configured squad, in slot order, consuming one embryo each.
     * Returns what was actually taken, grouped by type.
     */
    public List<Map.Entry<ResourceLocation, Integer>> consumeSquad(ServerLevel level, ServerPlayer player, int max) {
        // The number of units taken is capped by both max and the embryo count; for slots [A, A,
        // B] with 2 embryos and max 5, only A=2 is taken.
        int units = Math.min(max, countAvailableUnits());
        Map<ResourceLocation, Integer> taken = new LinkedHashMap<>();
        for (ResourceLocation type : configSlots) {
            if (units <= 0) break;
            if (type == null) continue;
            taken.merge(type, 1, Integer::sum);
            units--;
        }
        // toConsume is at most countAvailableUnits, so the loop below always finds enough embryos
        // to pay for every unit taken.
        int toConsume = taken.values().stream().mapToInt(Integer::intValue).sum();
        for (int i = 0; i < reserve.size() && toConsume > 0; i++) {
            ItemStack stack = reserve.get(i);
            if (!stack.m_150930_(ModItems.MATURE_EMBRYO.get())) continue;
            // Embryos are taken from the reserve stacks in slot order, each stack shrinking in
            // place until the cost is paid.
            int used = Math.min(toConsume, stack.m_41613_());
            stack.m_41774_(used);
            toConsume -= used;
        }
        markUpdated();
        return new ArrayList<>(taken.entrySet());
    }

    // --- Chunk loading ---

    public void registerChunkTicket(ServerLevel level) {
        // Adds a chunk ticket at distance 2, keyed by this block's position; removeChunkTicket
        // must pass the same type, chunk, distance and key to cancel it.
        level.m_7726_().m_8387_(SquadChunkTickets.TICKET_TYPE, new ChunkPos(this.f_58858_), 2, this.f_58858_);
    }

    public void removeChunkTicket(ServerLevel level) {
        level.m_7726_().m_8438_(SquadChunkTickets.TICKET_TYPE, new ChunkPos(this.f_58858_), 2, this.f_58858_);
    }

    public void dropAllContents(Level level, BlockPos pos) {
        for (int i = 0; i < reserve.size(); i++) {
            // Each reserve stack is dropped at the block's centre and its slot is emptied; the
            // config slots hold no items, so nothing else is dropped.
            Containers.m_18992_(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, reserve.get(i));
            reserve.set(i, ItemStack.f_41583_);
        }
    }

    // --- Container: config slots are ghosts (always empty), then the reserve ---

    @Override
    public int m_6643_() {
        // For a tier-1 barracks, indices 0 to 5 are the ghost config slots and 6 onward are the
        // reserve.
        return configSlots.length + reserve.size();
    }

    @Override
    public boolean m_7983_() {
        // Config slots are ignored; the container is empty when every reserve stack is empty.
        return reserve.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        // Reserve stacks are found by subtracting the config count; on tier 1, slot 6 is
        // reserve[0].
        return slot < configSlots.length ? ItemStack.f_41583_ : reserve.get(slot - configSlots.length);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        if (slot < configSlots.length) return ItemStack.f_41583_;
        // Splitting shrinks the stored stack in place, so only a non-empty result needs an update.
        ItemStack result = reserve.get(slot - configSlots.length).m_41620_(amount);
        if (!result.m_41619_()) markUpdated();
        return result;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        if (slot < configSlots.length) return ItemStack.f_41583_;
        ItemStack stack = reserve.get(slot - configSlots.length);
        // This is the no-update variant, so it does not call markUpdated.
        reserve.set(slot - configSlots.length, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot < configSlots.length) return;
        // Writes to ghost config slots are ignored.
        reserve.set(slot - configSlots.length, stack);
        markUpdated();
    }

    @Override
    public int m_6893_() {
        return RESERVE_STACK_LIMIT;
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // Only Mature Embryos are accepted, and only in reserve slots.
        return slot >= configSlots.length && stack.m_150930_(ModItems.MATURE_EMBRYO.get());
    }

    @Override
    public boolean m_6542_(Player player) {
        // Uses Container's default check of the player's distance to this block entity.
        return Container.m_272074_(this, player);
    }

    @Override
    public void m_6211_() {
        // Clears only the reserve; the config slots are left unchanged.
        reserve.replaceAll(s -> ItemStack.f_41583_);
        markUpdated();
    }

    // --- Save / sync ---

    @Override
    protected void m_183515_(CompoundTag tag) {
        // Config and reserve are saved under their slot index as the key, and empty slots are left
        // out.
        super.m_183515_(tag);
        CompoundTag config = new CompoundTag();
        for (int i = 0; i < configSlots.length; i++) {
            if (configSlots[i] != null) config.m_128359_(String.valueOf(i), configSlots[i].toString());
        }
        tag.m_128365_("Config", config);
        CompoundTag items = new CompoundTag();
        for (int i = 0; i < reserve.size(); i++) {
            if (!reserve.get(i).m_41619_()) items.m_128365_(String.valueOf(i), reserve.get(i).m_41739_(new CompoundTag()));
        }
        tag.m_128365_("Reserve", items);
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        tag.m_128359_("OwnerName", ownerName);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        CompoundTag config = tag.m_128469_("Config");
        for (int i = 0; i < configSlots.length; i++) {
            String key = String.valueOf(i);
            // A missing key or an unparsable id leaves the slot empty; saved keys at or beyond the
            // current slot count are never read.
            configSlots[i] = config.m_128441_(key) ? ResourceLocation.m_135820_(config.m_128461_(key)) : null;
        }
        CompoundTag items = tag.m_128469_("Reserve");
        for (int i = 0; i < reserve.size(); i++) {
            String key = String.valueOf(i);
            reserve.set(i, items.m_128441_(key) ? ItemStack.m_41712_(items.m_128469_(key)) : ItemStack.f_41583_);
        }
        ownerUUID = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        // A save without OwnerName reads back as an empty string.
        ownerName = tag.m_128461_("OwnerName");
    }

    @Override
    public CompoundTag m_5995_() {
        // The update tag carries the full save data, so the client sees the config, the reserve
        // and the owner.
        CompoundTag tag = super.m_5995_();
        this.m_183515_(tag);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // The packet is built from m_5995_, so it carries the same data as the update tag.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /**
     * Marks the data for saving, then sends a block update with flag 3 and an unchanged state so
     * clients get the new data; the send is skipped while the entity has no level yet.
     */
    private void markUpdated() {
        this.m_6596_();
        if (this.f_58857_ != null)
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
    }
}
