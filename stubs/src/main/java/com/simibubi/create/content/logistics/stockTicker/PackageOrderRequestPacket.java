// Stand-in for Create's PackageOrderRequestPacket: only the members evdelio calls.
package com.simibubi.create.content.logistics.stockTicker;

public class PackageOrderRequestPacket {
}
