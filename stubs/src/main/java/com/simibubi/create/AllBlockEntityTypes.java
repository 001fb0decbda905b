// Stand-in for Create's AllBlockEntityTypes: only the members evdelio calls.
package com.simibubi.create;

public class AllBlockEntityTypes {
}
