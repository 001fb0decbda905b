// Stand-in for Create's KineticBlockEntity: only the members evdelio calls.
package com.simibubi.create.content.kinetics.base;

public class KineticBlockEntity {
}
