// Stand-in for Create's DirectionalKineticBlock: only the members evdelio calls.
package com.simibubi.create.content.kinetics.base;

public class DirectionalKineticBlock {
}
