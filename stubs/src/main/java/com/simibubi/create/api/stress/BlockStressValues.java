// Stand-in for Create's BlockStressValues: only the members evdelio calls.
package com.simibubi.create.api.stress;

public class BlockStressValues {
}
