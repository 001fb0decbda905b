package com.evdelio.addon.common.item.curio;

/**
 * Trigger type of a Flesh Casket.
 * Cycle with A → B → C → A.
 */
public enum TriggerType {
    /** Shown as "fullness" in the casket's name. */
    A,
    /** Shown as "balance" in the casket's name. */
    B,
    /** Shown as "deathbed" in the casket's name. */
    C;

    public TriggerType next() {
        // The switch covers every constant, so a new one will not compile until it is placed in
        // the A → B → C cycle.
        return switch (this) {
            case A -> B;
            case B -> C;
            case C -> A;
        };
    }

    public static TriggerType fromName(String name) {
        // Names match case-insensitively. A null or unknown name falls back to A.
        for (TriggerType t : values()) {
            if (t.name().equalsIgnoreCase(name)) return t;
        }
        return A;
    }
}
