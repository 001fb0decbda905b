// Stand-in for Minecraft's PlayerModel: only the members evdelio calls.
package net.minecraft.client.model;

public class PlayerModel<T> {
}
