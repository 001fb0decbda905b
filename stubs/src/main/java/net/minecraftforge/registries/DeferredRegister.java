// Stand-in for Forge's DeferredRegister: collects suppliers and registers them when RegisterEvent fires for its registry.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(RegistryManager.get(registry.getRegistryKey()), modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(RegistryManager.get(key), modid);
    }

    public static <B> DeferredRegister<B> create(ResourceLocation registryName, String modid) {
        return new DeferredRegister<>(RegistryManager.get(registryName), modid);
    }

    /**
     * Unlike Forge, which throws on a duplicate name or once RegisterEvent has fired, this stub
     * adds every entry unchecked, and an entry added after the event is not registered unless the
     * event fires again.
     */
    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name), registry);
        entries.put((RegistryObject<T>) object, supplier);
        return object;
    }

    public void register(IEventBus bus) {
        bus.register(new Object() {
            @SubscribeEvent
            public void onRegister(RegisterEvent event) {
                if (event.getRegistryKey() == registry.getRegistryKey()) {
                    entries.forEach((object, supplier) -> registry.register(object.getId(), supplier.get()));
                }
            }
        });
    }
}
