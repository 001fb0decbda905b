// Stand-in for Curios's mod entry: slot types from the curios slot tags, equipping, right-click equip and the
// worn curios' attribute modifiers.
package top.theillusivec4.curios;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.StandInGame;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

@Mod("curios")
public class Curios {
    /** The slot types, by identifier: the items their tag `curios:<identifier>` lets in. */
    public static final Map<String, Set<ResourceLocation>> SLOTS = new TreeMap<>();
    // The stack each worn slot's modifiers were taken from, by entity and "identifier/index".
    private static final Map<LivingEntity, Map<String, ItemStack>> APPLIED = new WeakHashMap<>();

    public Curios() {
        // Slot types here come only from item tags in the curios namespace; Curios defines its
        // slot types separately and uses these tags only to decide which items fit.
        MinecraftForge.EVENT_BUS.addListener((AddReloadListenerEvent event) -> event.addListener((data, profiler) -> {
            SLOTS.clear();
            StandInGame.readTags(data, "tags/items").forEach((tag, items) -> {
                if (tag.m_135827_().equals("curios")) {
                    SLOTS.computeIfAbsent(tag.m_135815_(), id -> new LinkedHashSet<>()).addAll(items);
                }
            });
        }));
        MinecraftForge.EVENT_BUS.addListener(Curios::applyModifiers);
        MinecraftForge.EVENT_BUS.addListener(Curios::equipFromUse);
    }

    /** Whether the slot type's tag holds the stack's item. */
    public static boolean accepts(String identifier, ItemStack stack) {
        Set<ResourceLocation> items = SLOTS.get(identifier);
        return items != null && items.contains(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
    }

    /** The first slot that takes the stack (only an empty one, when asked), or null. */
    @Nullable
    public static SlotContext slotFor(LivingEntity entity, ItemStack stack, boolean emptyOnly) {
        ICuriosItemHandler handler = CuriosApi.getCuriosInventory(entity).orElse(null);
        for (Map.Entry<String, ICurioStacksHandler> type : handler.getCurios().entrySet()) {
            for (int i = 0; i < type.getValue().getSlots() && accepts(type.getKey(), stack); i++) {
                if (!emptyOnly || type.getValue().getStacks().getStackInSlot(i).m_41619_()) {
                    return new SlotContext(type.getKey(), entity, i, false, true);
                }
            }
        }
        return null;
    }

    /** Wears the stack in the first free slot that takes it, else in place of the first curio worn there: what was
     *  taken off (empty for a free slot), or null when no slot takes the stack. */
    @Nullable
    public static ItemStack equip(LivingEntity entity, ItemStack stack) {
        SlotContext slot = slotFor(entity, stack, true);
        if (slot == null) {
            slot = slotFor(entity, stack, false);
        }
        if (slot == null) {
            return null;
        }
        IDynamicStackHandler stacks = CuriosApi.getCuriosInventory(entity).orElse(null).getCurios().get(slot.identifier()).getStacks();
        ItemStack old = stacks.getStackInSlot(slot.index());
        stacks.setStackInSlot(slot.index(), stack);
        return old;
    }

    // Right-click with a curio that may be equipped from use: it goes into a free slot instead of being used.
    private static void equipFromUse(PlayerInteractEvent.RightClickItem event) {
        ItemStack stack = event.getItemStack();
        if (event.getLevel().f_46443_ || !(stack.m_41720_() instanceof ICurioItem curio)) {
            return;
        }
        SlotContext slot = slotFor(event.getEntity(), stack, true);
        // No canEquip check is made here, unlike Curios, which also asks the curio whether it can
        // be worn before equipping from use.
        if (slot != null && curio.canEquipFromUse(slot, stack)) {
            equip(event.getEntity(), stack.m_41777_());
            stack.m_41774_(stack.m_41613_());
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    // Each tick: a slot whose stack changed takes off the old curio's modifiers and puts on the new one's.
    private static void applyModifiers(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) {
            return;
        }
        Map<String, ItemStack> applied = APPLIED.computeIfAbsent(entity, e -> new HashMap<>());
        CuriosApi.getCuriosInventory(entity).orElse(null).getCurios().forEach((identifier, stacks) -> {
            for (int i = 0; i < stacks.getSlots(); i++) {
                String key = identifier + "/" + i;
                ItemStack before = applied.getOrDefault(key, ItemStack.f_41583_);
                ItemStack now = stacks.getStacks().getStackInSlot(i);
                // A slot counts as changed only when it holds another stack object; Curios
                // compares stacks by content, and also calls the curios' unequip and equip hooks,
                // which this stub never does.
                if (before == now) {
                    continue;
                }
                SlotContext slot = new SlotContext(identifier, entity, i, false, true);
                UUID uuid = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8));
                if (before.m_41720_() instanceof ICurioItem old) {
                    old.getAttributeModifiers(slot, uuid, before).forEach((attribute, modifier) -> {
                        AttributeInstance instance = entity.m_21051_(attribute);
                        instance.m_22120_(modifier.m_22209_());
                    });
                }
                if (now.m_41720_() instanceof ICurioItem worn) {
                    worn.getAttributeModifiers(slot, uuid, now).forEach((attribute, modifier) -> {
                        AttributeInstance instance = entity.m_21051_(attribute);
                        instance.m_22120_(modifier.m_22209_());
                        instance.m_22118_(modifier);
                    });
                }
                applied.put(key, now);
            }
        });
    }
}
