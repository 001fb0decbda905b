/*
 * Opens a 54-slot chest menu that acts as a deposit box for one frequency. Opening loads any
 * leftovers saved for the provider's player and frequency, then clears them from DepositSavedData.
 * Closing pushes each stack into the inventories of packagers behind every PackagerLinkBlockEntity
 * on that frequency. Whatever does not fit is saved back for the next opening.
 */
package com.evdelio.addon.common.magic.spell;

import com.evdelio.addon.common.data.DepositSavedData;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;
import com.simibubi.create.content.logistics.packagerLink.LogisticallyLinkedBehaviour;
import com.simibubi.create.content.logistics.packagerLink.PackagerLinkBlockEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

public class DepositProvider implements MenuProvider {
   private final UUID freqId;
   private final ServerPlayer player;

   public DepositProvider(UUID freqId, ServerPlayer player) {
      this.freqId = freqId;
      this.player = player;
   }

   /**
    * Saved items are keyed by the constructor's player, not the player argument. Clearing right
    * after loading keeps the same stacks from existing both in the menu and in storage.
    */
   public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
      SimpleContainer container = new SimpleContainer(54);

      DepositSavedData data = DepositSavedData.readOrCreate(this.player.f_8924_);
      if (data.hasItems(this.player.m_20148_(), this.freqId)) {
         List<ItemStack> saved = data.getItems(this.player.m_20148_(), this.freqId);
         // Only the first 54 saved stacks fit the 6-row menu.
         for (int i = 0; i < Math.min(saved.size(), 54); i++) {
            container.m_6836_(i, saved.get(i));
         }
         data.clear(this.player.m_20148_(), this.freqId);
      }

      return new ChestMenu(MenuType.f_39962_, id, inv, container, 6) {
         @Override
         public void m_6877_(Player p) {
            DepositProvider.depositItems(p, container, DepositProvider.this.freqId);
            super.m_6877_(p);
         }
      };
   }

   public Component m_5446_() {
      return Component.m_237115_("container.evdelio.deposit");
   }

   private static void depositItems(Player player, SimpleContainer container, UUID freqId) {
      // Client-side copies of the menu never move items or write saved data.
      if (player.m_9236_().f_46443_) {
         return;
      }
      Collection<LogisticallyLinkedBehaviour> links =
              LogisticallyLinkedBehaviour.getAllPresent(freqId, false);
      for (LogisticallyLinkedBehaviour link : links) {
         if (!(link.blockEntity instanceof PackagerLinkBlockEntity plbe)) continue;
         PackagerBlockEntity packager = plbe.getPackager();
         if (packager == null) continue;
         IItemHandler inv = packager.targetInventory.getInventory();
         if (inv == null) continue;
         // Each link sees what earlier links left: a stack partly inserted into one packager keeps
         // its remainder in the slot for the next link.
         for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;
            // Simulate is false, so the insertion is real; insertItemStacked merges with matching
            // stacks in the target first.
            ItemStack remainder = ItemHandlerHelper.insertItemStacked(inv, stack, false);
            container.m_6836_(i, remainder);
         }
      }
      boolean hasRemaining = false;
      for (int i = 0; i < container.m_6643_(); i++) {
         if (!container.m_8020_(i).m_41619_()) {
            hasRemaining = true;
            break;
         }
      }
      // The full 54-slot list, empty stacks included, replaces the saved entry, and the player is
      // told that items were kept.
      if (hasRemaining && player instanceof ServerPlayer sp) {
         DepositSavedData data = DepositSavedData.readOrCreate(sp.f_8924_);
         List<ItemStack> remaining = new ArrayList<>();
         for (int i = 0; i < container.m_6643_(); i++) {
            remaining.add(container.m_8020_(i));
         }
         data.setItems(sp.m_20148_(), freqId, remaining);
         sp.m_5661_(
                 Component.m_237115_("info.evdelio.deposit.saved"), true);
      }
   }
}
