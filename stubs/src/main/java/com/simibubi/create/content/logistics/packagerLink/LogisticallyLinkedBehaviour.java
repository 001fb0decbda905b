// Stand-in for Create's LogisticallyLinkedBehaviour: only the members evdelio calls.
package com.simibubi.create.content.logistics.packagerLink;

public class LogisticallyLinkedBehaviour {
}
