// Stand-in for Minecraft's BooleanProperty: only the members evdelio calls.
package net.minecraft.world.level.block.state.properties;

public class BooleanProperty {
}
