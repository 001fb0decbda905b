package com.evdelio.addon.common.item.curio;

import com.evdelio.addon.common.item.capability.FleshCasketItemCapability;
import com.evdelio.addon.common.item.capability.FleshCasketItemHandler;
import com.evdelio.addon.common.menu.FleshCasketContainer;

import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.network.NetworkHooks;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * Flesh Casket – a curio that holds focus items.
 * The number of slots depends on the casket's tier.
 */
public class FleshCasketItem extends Item implements ICurioItem {

    private final int tier;

    public FleshCasketItem(int tier) {
        super(new Properties().m_41487_(1).setNoRepair());
        this.tier = tier;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        /* Name depends on both the tier and the trigger type */
        TriggerType type = getTriggerType(stack);
        // The switch covers every TriggerType, so a new constant will not compile until it gets a
        // suffix here. Example: tier 2 with B gives item.evdelio.flesh_casket_2.balance.
        String suffix = switch (type) {
            case A -> "fullness";
            case B -> "balance";
            case C -> "deathbed";
        };
        String key = "item.evdelio.flesh_casket_" + tier + "." + suffix;
        return Component.m_237115_(key);
    }

    /** Returns the tier of the casket, or 1 if the stack is not a casket. */
    public static int getTier(ItemStack stack) {
        if (stack.m_41720_() instanceof FleshCasketItem casket) {
            return casket.tier;
        }
        // A stack that is not a casket reads as tier 1, which getSlotCount maps to one slot.
        return 1;
    }

    public static TriggerType getTriggerType(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // A missing tag or key gives A. A stored string goes through fromName, so unknown names
        // also become A.
        if (tag != null && tag.m_128441_("flesh_casket_trigger_type")) {
            return TriggerType.fromName(tag.m_128461_("flesh_casket_trigger_type"));
        }
        /* Default: A (fullness) */
        return TriggerType.A;
    }

    public static void setTriggerType(ItemStack stack, TriggerType type) {
        // The value is stored by enum name and read back case-insensitively by fromName.
        stack.m_41784_().m_128359_("flesh_casket_trigger_type", type.name());
    }

    /** Cycle trigger type: A → B → C → A, persisting to NBT. */
    public static void cycleTriggerType(ItemStack stack) {
        TriggerType current = getTriggerType(stack);
        setTriggerType(stack, current.next());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The menu opens only when f_46443_ is false, and the ServerPlayer cast below depends on
        // staying inside this branch.
        if (!world.f_46443_) {
            SimpleMenuProvider provider = new SimpleMenuProvider(
                    (windowId, playerInventory, accessPlayer) ->
                            new FleshCasketContainer(windowId, playerInventory,
                                    FleshCasketItemHandler.get(stack),
                                    stack,
                                    this.tier),
                    this.m_7626_(stack)
            );
            // The tier is the only extra data written, as one int. Whatever reads this buffer must
            // read exactly that.
            NetworkHooks.openScreen((ServerPlayer) player, provider, buf -> buf.writeInt(this.tier));
        }
        return InteractionResultHolder.m_19090_(stack);
    }

    /** Number of focus slots this casket provides per tier */
    public static int getSlotCount(int tier) {
        // Tier 2 gives 3 slots and tier 3 gives 5. Tier 1 and any other value, including 0 or a
        // negative number, give 1.
        return switch (tier) {
            case 2 -> 3;
            case 3 -> 5;
            default -> 1;
        };
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return slotContext.entity().m_6047_();
    }

    @Override
    public boolean canUnequip(SlotContext context, ItemStack stack) {
        /* Unequipping is always allowed */
        return true;
    }

    /**
     * Provides an item handler capability so the casket holds
     * up to {@code getSlotCount(tier)} focus items.
     */
    @Nullable
    @Override
    public ICapabilityProvider initCapabilities(@Nonnull ItemStack stack, @Nullable CompoundTag nbt) {
        // The slot count is fixed when the capability is created, from this item's tier.
        return new FleshCasketItemCapability(stack, getSlotCount(this.tier));
    }

    /** Adds the handler contents to the shared tag under "cap". */
    public CompoundTag getShareTag(ItemStack stack) {
        Optional<IItemHandler> cap = stack.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
        // A stack with no tag yet gets a new CompoundTag to carry the handler contents.
        CompoundTag nbt = stack.m_41783_() != null ? stack.m_41783_() : new CompoundTag();
        // Only an ItemStackHandler is serialized. Any other handler leaves "cap" out.
        if (cap.isPresent() && cap.get() instanceof ItemStackHandler handler) {
            nbt.m_128365_("cap", handler.serializeNBT());
        }
        return nbt;
    }

    public void readShareTag(ItemStack stack, @Nullable CompoundTag nbt) {
        // A null tag clears the stack's tag and leaves the handler contents as they were.
        if (nbt == null) {
            stack.m_41751_(null);
            return;
        }
        Optional<IItemHandler> cap = stack.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
        if (cap.isPresent() && cap.get() instanceof ItemStackHandler handler) {
            // Without a "cap" entry the handler keeps its current contents.
            if (nbt.m_128441_("cap")) {
                handler.deserializeNBT(nbt.m_128469_("cap"));
            }
        }
        // The tag is set after the handler is loaded, and the "cap" entry stays inside it.
        stack.m_41751_(nbt);
    }

    /* ===================== COOLDOWN + FOCUS HELPERS ===================== */

    private static final String TAG_COOLDOWN = "flesh_casket_cooldown";
    private static final int MAX_COOLDOWN_TICKS = 600; // 30 seconds

    /**
     * Returns remaining cooldown ticks for this casket.
     */
    public static int getCooldown(ItemStack casketStack) {
        return casketStack.m_41784_().m_128451_(TAG_COOLDOWN);
    }

    /**
     * Sets the cooldown ticks for this casket.
     */
    public static void setCooldown(ItemStack casketStack, int ticks) {
        // Negative ticks are stored as 0, so isOnCooldown is false after any negative value is
        // set.
        casketStack.m_41784_().m_128405_(TAG_COOLDOWN, Math.max(0, ticks));
    }

    /**
     * @return true if the casket is still on cooldown (has remaining ticks).
     */
    public static boolean isOnCooldown(ItemStack casketStack) {
        return getCooldown(casketStack) > 0;
    }

    /**
     * @return true if any slot in the casket contains a non-empty stack.
     */
    public static boolean hasAnyFocus(ItemStack casketStack) {
        Optional<IItemHandler> handler = casketStack.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
        // A stack with no item handler counts as holding no focus.
        if (handler.isEmpty()) return false;
        for (int i = 0; i < handler.get().getSlots(); i++) {
            if (!handler.get().getStackInSlot(i).m_41619_()) return true;
        }
        return false;
    }
}
