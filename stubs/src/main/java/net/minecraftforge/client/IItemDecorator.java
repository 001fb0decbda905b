// Stand-in for Forge's IItemDecorator: only the members evdelio calls.
package net.minecraftforge.client;

public interface IItemDecorator {
}
