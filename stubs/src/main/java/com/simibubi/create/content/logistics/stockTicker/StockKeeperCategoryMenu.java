// Stand-in for Create's StockKeeperCategoryMenu: only the members evdelio calls.
package com.simibubi.create.content.logistics.stockTicker;

public class StockKeeperCategoryMenu {
}
