// Stand-in for Create's StockKeeperRequestMenu: only the members evdelio calls.
package com.simibubi.create.content.logistics.stockTicker;

public class StockKeeperRequestMenu {
}
