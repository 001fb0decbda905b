// Stand-in for Create's PackagerLinkBlockEntity: only the members evdelio calls.
package com.simibubi.create.content.logistics.packagerLink;

public class PackagerLinkBlockEntity {
}
