// Stand-in for Create's AllBlocks: only the members evdelio calls.
package com.simibubi.create;

public class AllBlocks {
}
