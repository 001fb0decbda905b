// Stand-in for Minecraft's Attribute: only the members evdelio calls.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;
    private final double minValue;
    private final double maxValue;

    public Attribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public double m_22082_() {
        return defaultValue;
    }

    public double m_6740_(double value) {
        // A NaN value stays NaN here, whereas Minecraft's ranged attribute returns its minimum.
        return Math.max(minValue, Math.min(maxValue, value));
    }
}
