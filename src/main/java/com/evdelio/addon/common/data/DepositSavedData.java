/*
 * Stores, in server saved data, item stacks left over per player and frequency, under one string
 * key built from both UUIDs. setItems and clear flag the data as changed when they alter it,
 * saving writes each key as its own list of stack tags, and load rebuilds the map from every key
 * in the saved tag.
 */
package com.evdelio.addon.common.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * 仓储发报机聚晶存放箱中未能送入包装机的物品，按（玩家, 频率）保存。
 */
public class DepositSavedData extends SavedData {
    private static final String DATA_NAME = "evdelio_deposit";

    private final Map<String, List<ItemStack>> deposits = new HashMap<>();

    public static DepositSavedData readOrCreate(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(DepositSavedData::load, DepositSavedData::new, DATA_NAME);
    }

    /**
     * Joins the two UUIDs with a slash, so each player and frequency pair has its own key.
     */
    private static String key(UUID player, UUID freqId) {
        return player + "/" + freqId;
    }

    public boolean hasItems(UUID player, UUID freqId) {
        List<ItemStack> items = deposits.get(key(player, freqId));
        // A stored list holding only empty stacks counts as having no items.
        return items != null && items.stream().anyMatch(stack -> !stack.m_41619_());
    }

    public List<ItemStack> getItems(UUID player, UUID freqId) {
        // Gives the stored list itself when present, else an immutable empty list; editing a
        // returned list does not flag the data as changed.
        return deposits.getOrDefault(key(player, freqId), List.of());
    }

    public void setItems(UUID player, UUID freqId, List<ItemStack> items) {
        deposits.put(key(player, freqId), new ArrayList<>(items));
        m_77762_();
    }

    public void clear(UUID player, UUID freqId) {
        // Only flags a change when an entry was actually removed.
        if (deposits.remove(key(player, freqId)) != null) {
            m_77762_();
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        deposits.forEach((key, items) -> {
            ListTag list = new ListTag();
            for (ItemStack stack : items) {
                list.add(stack.m_41739_(new CompoundTag()));
            }
            tag.m_128365_(key, list);
        });
        return tag;
    }

    private static DepositSavedData load(CompoundTag tag) {
        DepositSavedData data = new DepositSavedData();
        for (String key : tag.m_128431_()) {
            ListTag list = tag.m_128437_(key, 10);
            List<ItemStack> items = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                items.add(ItemStack.m_41712_(list.m_128728_(i)));
            }
            data.deposits.put(key, items);
        }
        return data;
    }
}
