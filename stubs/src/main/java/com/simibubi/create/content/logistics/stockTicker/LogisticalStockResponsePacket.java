// Stand-in for Create's LogisticalStockResponsePacket: only the members evdelio calls.
package com.simibubi.create.content.logistics.stockTicker;

public class LogisticalStockResponsePacket {
}
