// Stand-in for Minecraft's CollisionContext: only the members evdelio calls.
package net.minecraft.world.phys.shapes;

// Who asks for a collision shape; the stand-in's shapes do not depend on it.
public class CollisionContext {
    private static final CollisionContext EMPTY = new CollisionContext();

    private CollisionContext() {
    }

    // empty
    public static CollisionContext m_82749_() {
        return EMPTY;
    }
}
