// Stand-in for Minecraft's MenuType: only the members evdelio calls.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;
import net.minecraftforge.registries.RegistryManager;

public class MenuType<T extends AbstractContainerMenu> {
    // GENERIC_9x6
    public static final MenuType<ChestMenu> f_39962_ = register("generic_9x6",
            new MenuType<>((id, inv) -> new ChestMenu(MenuType.f_39962_, id, inv, new SimpleContainer(54), 6)));
    /** CRAFTING */
    public static final MenuType<CraftingMenu> f_39968_ = register("crafting", new MenuType<>(CraftingMenu::new));

    private final MenuSupplier<T> constructor;

    private static <T extends AbstractContainerMenu> MenuType<T> register(String name, MenuType<T> type) {
        RegistryManager.<MenuType<?>>get(new ResourceLocation("menu")).register(new ResourceLocation(name), type);
        return type;
    }

    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    // Builds the client-side menu for a window id.
    public T m_39985_(int id, Inventory inventory) {
        return constructor.m_39994_(id, inventory);
    }

    // Forge: builds the client-side menu with the extra data the server wrote when it opened the menu.
    public T create(int windowId, Inventory inventory, FriendlyByteBuf extraData) {
        if (constructor instanceof IContainerFactory<T> factory) {
            return factory.create(windowId, inventory, extraData);
        }
        return m_39985_(windowId, inventory);
    }

    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T m_39994_(int id, Inventory inventory);
    }
}
