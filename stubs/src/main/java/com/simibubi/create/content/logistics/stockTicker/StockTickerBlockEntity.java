// Stand-in for Create's StockTickerBlockEntity: only the members evdelio calls.
package com.simibubi.create.content.logistics.stockTicker;

public class StockTickerBlockEntity {
}
