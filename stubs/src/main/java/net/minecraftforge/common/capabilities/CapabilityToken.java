// Stand-in for Forge's CapabilityToken: only the members evdelio calls.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;

// Subclassed anonymously (new CapabilityToken<>() {}) so the type argument survives erasure.
public abstract class CapabilityToken<T> {
    String getType() {
        ParameterizedType sup = (ParameterizedType) getClass().getGenericSuperclass();
        return sup.getActualTypeArguments()[0].getTypeName();
    }
}
