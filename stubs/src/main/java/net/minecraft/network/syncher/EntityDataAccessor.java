// Stand-in for Minecraft's EntityDataAccessor: a slot id of an entity's synched data.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
    final int id;
    final EntityDataSerializer<T> serializer;

    EntityDataAccessor(int id, EntityDataSerializer<T> serializer) {
        this.id = id;
        this.serializer = serializer;
    }

    @Override
    public String toString() {
        return "EntityDataAccessor{id=" + id + "}";
    }
}
