// Stand-in for Create's StockKeeperRequestScreen: only the members evdelio calls.
package com.simibubi.create.content.logistics.stockTicker;

public class StockKeeperRequestScreen {
}
