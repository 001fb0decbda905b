// Stand-in for Minecraft's EntityModelSet: only the members evdelio calls.
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
