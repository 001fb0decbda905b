// Stand-in for Minecraft's CollisionContext: only the members evdelio calls.
package net.minecraft.world.phys.shapes;

public class CollisionContext {
}
