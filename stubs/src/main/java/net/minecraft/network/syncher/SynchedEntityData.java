// Stand-in for Minecraft's SynchedEntityData: an entity's data slots, held in a map (client and server share it here).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    // Slot ids already taken per entity class, counting those of its superclasses.
    private static final Map<Class<?>, Integer> ID_COUNTS = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** defineId */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id = ID_COUNTS.containsKey(owner) ? ID_COUNTS.get(owner) : inheritedCount(owner.getSuperclass());
        ID_COUNTS.put(owner, id + 1);
        return new EntityDataAccessor<>(id, serializer);
    }

    private static int inheritedCount(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            if (ID_COUNTS.containsKey(c)) {
                return ID_COUNTS.get(c);
            }
        }
        return 0;
    }

    /** define */
    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        if (values.containsKey(accessor.id)) {
            throw new IllegalArgumentException("Duplicate id value for " + accessor.id + " on " + entity);
        }
        values.put(accessor.id, value);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        if (!values.containsKey(accessor.id)) {
            throw new IllegalArgumentException("Unknown data id " + accessor.id + " on " + entity);
        }
        return (T) values.get(accessor.id);
    }

    /** set */
    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        m_135370_(accessor);
        values.put(accessor.id, value);
    }

    // The client copy takes the server's values, as the entity data packets carry them.
    public void copyFrom(SynchedEntityData server) {
        values.putAll(server.values);
    }
}
