// Stand-in for Minecraft's Camera: only the members evdelio calls.
package net.minecraft.client;

public class Camera {
}
