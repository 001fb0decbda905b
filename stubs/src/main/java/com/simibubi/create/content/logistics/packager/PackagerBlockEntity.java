// Stand-in for Create's PackagerBlockEntity: only the members evdelio calls.
package com.simibubi.create.content.logistics.packager;

public class PackagerBlockEntity {
}
