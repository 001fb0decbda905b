// Stand-in for Curios's CuriosApi: only the members evdelio calls.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosApi {
    // Each entity's curio inventory, made on first use.
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        ICuriosItemHandler handler = INVENTORIES.computeIfAbsent(entity, ICuriosItemHandler::new);
        return LazyOptional.of(() -> handler);
    }
}
