// Stand-in for Minecraft's HumanoidModel: only the members evdelio calls.
package net.minecraft.client.model;

public class HumanoidModel<T> {
}
