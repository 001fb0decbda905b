// Stand-in for Minecraft's Property: only the members evdelio calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    // getPossibleValues
    public Collection<T> m_6908_() {
        return values;
    }

    /**
     * Gives only the name; Minecraft's also lists class and values.
     */
    @Override
    public String toString() {
        return name;
    }
}
