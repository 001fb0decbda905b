// Stand-in for Minecraft's EntityDataAccessor: only the members evdelio calls.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
}
