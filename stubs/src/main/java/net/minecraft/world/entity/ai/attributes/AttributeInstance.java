// Stand-in for Minecraft's AttributeInstance: only the members evdelio calls.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
}
