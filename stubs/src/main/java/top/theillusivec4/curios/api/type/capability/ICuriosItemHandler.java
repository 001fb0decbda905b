// Stand-in for Curios's ICuriosItemHandler: an entity's curio slots by slot type.
package top.theillusivec4.curios.api.type.capability;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.Curios;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/**
 * Adds one lazily created slot for each type in Curios.SLOTS, and only for players, whereas Curios
 * sizes slots from its configuration.
 */
public class ICuriosItemHandler {
    private final LivingEntity wearer;
    private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

    public ICuriosItemHandler(LivingEntity wearer) {
        this.wearer = wearer;
    }

    // A player has one slot of each slot type the curios slot tags name.
    public Map<String, ICurioStacksHandler> getCurios() {
        if (wearer instanceof Player) {
            Curios.SLOTS.keySet().forEach(identifier -> curios.computeIfAbsent(identifier, id -> new ICurioStacksHandler(1)));
        }
        return curios;
    }

    public List<SlotResult> findCurios(Predicate<ItemStack> filter) {
        List<SlotResult> found = new ArrayList<>();
        getCurios().forEach((identifier, handler) -> {
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack stack = handler.getStacks().getStackInSlot(i);
                if (!stack.m_41619_() && filter.test(stack)) {
                    // The slot is always reported as visible here, whereas Curios reads each
                    // slot's render state.
                    found.add(new SlotResult(new SlotContext(identifier, wearer, i, false, true), stack));
                }
            }
        });
        return found;
    }

    public Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
        return findCurios(filter).stream().findFirst();
    }
}
