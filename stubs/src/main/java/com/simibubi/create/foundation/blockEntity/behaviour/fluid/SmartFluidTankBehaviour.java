// Stand-in for Create's SmartFluidTankBehaviour: only the members evdelio calls.
package com.simibubi.create.foundation.blockEntity.behaviour.fluid;

public class SmartFluidTankBehaviour {
}
