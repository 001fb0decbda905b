// Stand-in for Create's Create: the mod's entry, registering the stood-in blocks, and the logistics manager.
package com.simibubi.create;

import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.logistics.packagerLink.GlobalLogisticsManager;
import com.simibubi.create.content.logistics.stockTicker.StockKeeperRequestScreen;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod(Create.ID)
public class Create {
    public static final String ID = "create";
    public static final GlobalLogisticsManager LOGISTICS = new GlobalLogisticsManager();

    public Create() {
        var bus = FMLJavaModLoadingContext.get().getModEventBus();
        AllBlocks.BLOCKS.register(bus);
        AllBlocks.ITEMS.register(bus);
        AllBlockEntityTypes.BLOCK_ENTITY_TYPES.register(bus);
        AllMenuTypes.MENU_TYPES.register(bus);
        // Create's default stress config: a creative motor gives 16,384 stress units per RPM.
        bus.addListener((FMLCommonSetupEvent event) ->
                BlockStressValues.CAPACITIES.register(AllBlocks.CREATIVE_MOTOR.get(), () -> 16384.0));
        if (FMLEnvironment.dist == Dist.CLIENT) {
            bus.addListener((FMLClientSetupEvent event) ->
                    MenuScreens.m_96206_(AllMenuTypes.STOCK_KEEPER_REQUEST.get(), StockKeeperRequestScreen::new));
        }
    }
}
