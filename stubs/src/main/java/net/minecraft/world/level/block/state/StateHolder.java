// Stand-in for Minecraft's StateHolder: only the members evdelio calls.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

// An owner (block or fluid) with property values; setValue returns the interned sibling state.
public abstract class StateHolder<O, S extends StateHolder<O, S>> {
    protected final O f_61112_;
    private final Map<Property<?>, Comparable<?>> values;
    StateDefinition<O, S> definition;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.f_61112_ = owner;
        this.values = values;
    }

    // getValue
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + f_61112_);
        }
        @SuppressWarnings("unchecked")
        T t = (T) value;
        return t;
    }

    // setValue
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + f_61112_);
        }
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        // The value is not checked against the property's possible values, unlike Minecraft, which
        // throws IllegalArgumentException for a value the property does not allow.
        changed.put(property, value);
        return definition.state(changed);
    }

    // getValues
    public Map<Property<?>, Comparable<?>> m_61148_() {
        return values;
    }

    @Override
    public String toString() {
        return f_61112_ + (values.isEmpty() ? "" : values.toString());
    }
}
