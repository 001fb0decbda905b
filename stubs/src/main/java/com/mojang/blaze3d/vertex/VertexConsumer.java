// Stand-in for Minecraft's VertexConsumer: only the members evdelio calls.
package com.mojang.blaze3d.vertex;

public class VertexConsumer {
}
