// Stand-in for Create's KineticNetwork: only the members evdelio calls.
package com.simibubi.create.content.kinetics;

public class KineticNetwork {
}
