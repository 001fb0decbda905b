/*
 * Registers the mod's two menu types under the "evdelio" namespace through a deferred register,
 * which adds them to the game registry only after CONTAINER_TYPE is registered with the mod event
 * bus.
 */
package com.evdelio.addon.common.menu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {

    public static final DeferredRegister<MenuType<?>> CONTAINER_TYPE =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "evdelio");

    /**
     * IForgeMenuType.create passes the opening data buffer to the factory, so the client builds
     * this menu through the FriendlyByteBuf constructor of SquadBarracksMenu.
     */
    public static final RegistryObject<MenuType<SquadBarracksMenu>> SQUAD_BARRACKS =
            CONTAINER_TYPE.register("squad_barracks",
                    () -> IForgeMenuType.create(SquadBarracksMenu::new));

    public static final RegistryObject<MenuType<FleshCasketContainer>> FLESH_CASKET =
            CONTAINER_TYPE.register("flesh_casket",
                    () -> IForgeMenuType.create((windowId, inv, data) ->
                            FleshCasketContainer.createContainerClientSide(windowId, inv, data)));
}
