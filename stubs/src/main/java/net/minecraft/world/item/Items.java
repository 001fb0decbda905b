// Stand-in for Minecraft's Items: only the members evdelio calls, registered under their vanilla names.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.food.FoodProperties;
import net.minecraftforge.registries.RegistryManager;

/**
 * Seagrass, netherrack, grass_block and sculk are plain Items here, where vanilla makes them
 * BlockItems; bucket and glass_bottle likewise lack vanilla's BucketItem and BottleItem.
 */
public class Items {
    /** AIR */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    /** SEAGRASS */
    public static final Item f_41867_ = register("seagrass", new Item(new Item.Properties()));
    /** NETHERRACK */
    public static final Item f_42048_ = register("netherrack", new Item(new Item.Properties()));
    /** GRASS_BLOCK */
    public static final Item f_42276_ = register("grass_block", new Item(new Item.Properties()));
    /** BUCKET */
    public static final Item f_42446_ = register("bucket", new Item(new Item.Properties().m_41487_(16)));
    /** IRON_CHESTPLATE */
    public static final Item f_42469_ = register("iron_chestplate",
            new ArmorItem(ArmorMaterials.IRON, EquipmentSlot.CHEST, new Item.Properties().m_41487_(1)));
    /** ENDER_EYE */
    public static final Item f_42545_ = register("ender_eye", new EnderEyeItem(new Item.Properties()));
    /** FILLED_MAP */
    public static final Item f_42573_ = register("filled_map", new MapItem(new Item.Properties()));
    /** COOKED_BEEF */
    public static final Item f_42580_ = register("cooked_beef", new Item(new Item.Properties().m_41489_(new FoodProperties(8, 0.8F))));
    /** GLASS_BOTTLE */
    public static final Item f_42590_ = register("glass_bottle", new Item(new Item.Properties()));
    /** SCULK */
    public static final Item f_220192_ = register("sculk", new Item(new Item.Properties()));

    static {
        // Vanilla holds these four in public fields; here the registry alone holds them.
        register("iron_helmet", new ArmorItem(ArmorMaterials.IRON, EquipmentSlot.HEAD, new Item.Properties().m_41487_(1)));
        register("iron_leggings", new ArmorItem(ArmorMaterials.IRON, EquipmentSlot.LEGS, new Item.Properties().m_41487_(1)));
        register("iron_boots", new ArmorItem(ArmorMaterials.IRON, EquipmentSlot.FEET, new Item.Properties().m_41487_(1)));
        register("diamond_chestplate", new ArmorItem(ArmorMaterials.DIAMOND, EquipmentSlot.CHEST, new Item.Properties().m_41487_(1)));
    }

    private static Item register(String name, Item item) {
        RegistryManager.<Item>get(new ResourceLocation("item")).register(new ResourceLocation(name), item);
        return item;
    }
}
