// Stand-in for Minecraft's VertexFormat: only the members evdelio calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode {
        QUADS
    }
}
