// Stand-in for Minecraft's AttributeSupplier: only the members evdelio calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeSupplier {
    public static class Builder {
    }
}
