// Stand-in for Minecraft's Model: only the members evdelio calls.
package net.minecraft.client.model;

public class Model {
}
