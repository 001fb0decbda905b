// Stand-in for Create's AllMenuTypes: only the members evdelio calls.
package com.simibubi.create;

import com.simibubi.create.content.logistics.stockTicker.StockKeeperRequestMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AllMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(ForgeRegistries.MENU_TYPES, Create.ID);

    public static final RegistryObject<MenuType<StockKeeperRequestMenu>> STOCK_KEEPER_REQUEST = MENU_TYPES.register(
            "stock_keeper_request", () -> IForgeMenuType.create((id, inv, buf) ->
                    new StockKeeperRequestMenu(AllMenuTypes.STOCK_KEEPER_REQUEST.get(), id, inv, buf)));
}
