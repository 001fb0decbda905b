// Stand-in for Create's AllMenuTypes: only the members evdelio calls.
package com.simibubi.create;

public class AllMenuTypes {
}
