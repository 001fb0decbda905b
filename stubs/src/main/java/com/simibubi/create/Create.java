// Stand-in for Create's Create: only the members evdelio calls.
package com.simibubi.create;

public class Create {
}
