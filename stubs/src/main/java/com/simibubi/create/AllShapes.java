// Stand-in for Create's AllShapes: only the members evdelio calls.
package com.simibubi.create;

public class AllShapes {
}
