// Stand-in for Minecraft's EntityDataSerializers: the serializers evdelio's entities use.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    /** FLOAT */
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {
    };
}
