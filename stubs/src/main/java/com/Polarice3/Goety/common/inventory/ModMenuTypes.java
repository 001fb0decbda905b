// Stand-in for Goety's menu types: the focus pack's and the focus bag's.
package com.Polarice3.Goety.common.inventory;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "goety");

    public static final RegistryObject<MenuType<FocusPackContainer>> FOCUS_PACK = MENU_TYPES.register("focus_pack",
            () -> IForgeMenuType.create((id, inventory, data) -> FocusPackContainer.client(ModMenuTypes.FOCUS_PACK.get(), id, inventory, data)));
    public static final RegistryObject<MenuType<FocusPackContainer>> FOCUS_BAG = MENU_TYPES.register("focus_bag",
            () -> IForgeMenuType.create((id, inventory, data) -> FocusPackContainer.client(ModMenuTypes.FOCUS_BAG.get(), id, inventory, data)));
}
