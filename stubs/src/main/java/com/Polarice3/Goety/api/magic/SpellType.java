// Stand-in for Goety's SpellType: only the members evdelio calls.
package com.Polarice3.Goety.api.magic;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

// Goety extends this enum at runtime (IExtensibleEnum); here a class keeps every created type.
public class SpellType {
    private static final List<SpellType> VALUES = new ArrayList<>();

    public static final SpellType NONE = create("NONE", "none");
    public static final SpellType NECROMANCY = create("NECROMANCY", "necromancy");
    public static final SpellType ILL = create("ILL", "ill");
    public static final SpellType VOID = create("VOID", "void");

    private final String name;
    private final String id;

    private SpellType(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public static SpellType create(String name, String id) {
        SpellType type = new SpellType(name, id);
        VALUES.add(type);
        return type;
    }

    public static SpellType[] values() {
        return VALUES.toArray(new SpellType[0]);
    }

    public Component getName() {
        return Component.m_237115_("spell.goety." + this.id);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
