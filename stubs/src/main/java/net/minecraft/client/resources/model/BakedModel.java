// Stand-in for Minecraft's BakedModel: only the members evdelio calls.
package net.minecraft.client.resources.model;

public class BakedModel {
}
