// Stand-in for Create's AllMenuTypes: only the members evdelio calls.
package com.simibubi.create;

import com.google.common.base.Suppliers;
import com.simibubi.create.content.logistics.stockTicker.StockKeeperRequestMenu;

import java.util.function.Supplier;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;

public class AllMenuTypes {
    public static final Supplier<MenuType<StockKeeperRequestMenu>> STOCK_KEEPER_REQUEST = Suppliers.memoize(() ->
            IForgeMenuType.create((id, inv, buf) ->
                    new StockKeeperRequestMenu(AllMenuTypes.STOCK_KEEPER_REQUEST.get(), id, inv, buf)));
}
