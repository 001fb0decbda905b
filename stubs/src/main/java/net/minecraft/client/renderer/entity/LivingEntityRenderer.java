// Stand-in for Minecraft's LivingEntityRenderer: only the members evdelio calls.
package net.minecraft.client.renderer.entity;

public class LivingEntityRenderer {
}
