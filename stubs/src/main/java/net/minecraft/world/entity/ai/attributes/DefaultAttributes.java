// Stand-in for Minecraft's DefaultAttributes: the attribute suppliers registered per entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    // The game's own types the stand-in world makes: the warden's values.
    static {
        // Only the warden here; Minecraft registers every vanilla living type.
        SUPPLIERS.put(EntityType.f_217015_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 500.0)
                .m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22281_, 30.0).m_22265_());
    }

    // Filled by the loader from EntityAttributeCreationEvent.put(type, supplier).
    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    @Nullable
    public static AttributeSupplier m_22297_(EntityType<?> type) {
        return SUPPLIERS.get(type);
    }
}
