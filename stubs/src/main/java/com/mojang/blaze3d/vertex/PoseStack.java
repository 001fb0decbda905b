// Stand-in for Minecraft's PoseStack: only the members evdelio calls.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public static class Pose {
    }
}
