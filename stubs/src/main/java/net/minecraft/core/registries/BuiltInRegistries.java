// Stand-in for Minecraft's BuiltInRegistries: the same registry maps as Forge's, under vanilla names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.RegistryManager;

public class BuiltInRegistries {
    /** ITEM */
    public static final Registry<Item> f_257033_ = RegistryManager.get(new ResourceLocation("item"));
    /** ATTRIBUTE */
    public static final Registry<Attribute> f_256951_ = RegistryManager.get(new ResourceLocation("attribute"));
    /** ENCHANTMENT */
    public static final Registry<Enchantment> f_256876_ = RegistryManager.get(new ResourceLocation("enchantment"));
}
