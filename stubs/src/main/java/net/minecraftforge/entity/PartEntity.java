// Stand-in for Forge's PartEntity: only the members evdelio calls.
package net.minecraftforge.entity;

public class PartEntity {
}
