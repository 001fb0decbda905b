// Stand-in for Create's PackageItem: only the members evdelio calls.
package com.simibubi.create.content.logistics.box;

public class PackageItem {
}
