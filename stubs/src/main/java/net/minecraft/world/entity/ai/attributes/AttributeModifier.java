// Stand-in for Minecraft's AttributeModifier: only the members evdelio calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;

/**
 * Unlike Minecraft's, equality here is by object, not by UUID, so two modifiers sharing a UUID are
 * not equal.
 */
public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public UUID m_22209_() {
        return id;
    }

    public double m_22218_() {
        return amount;
    }

    public Operation m_22217_() {
        return operation;
    }

    public CompoundTag m_22219_() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", name);
        tag.m_128347_("Amount", amount);
        tag.m_128405_("Operation", operation.ordinal());
        tag.m_128362_("UUID", id);
        return tag;
    }

    @Nullable
    public static AttributeModifier m_22212_(CompoundTag tag) {
        if (!tag.m_128403_("UUID")) {
            return null;
        }
        int op = tag.m_128451_("Operation");
        if (op < 0 || op >= Operation.values().length) {
            return null;
        }
        return new AttributeModifier(tag.m_128342_("UUID"), tag.m_128461_("Name"), tag.m_128459_("Amount"),
                Operation.values()[op]);
    }

    public enum Operation {
        ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL
    }
}
