// Stand-in for Goety's Goety: only the members evdelio calls.
package com.Polarice3.Goety;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.client.gui.screen.inventory.FocusBagScreen;
import com.Polarice3.Goety.client.gui.screen.inventory.FocusPackScreen;
import com.Polarice3.Goety.client.gui.screen.inventory.FocusRadialMenuScreen;
import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.Polarice3.Goety.common.blocks.entities.ModBlockEntities;
import com.Polarice3.Goety.common.crafting.ModRecipeSerializer;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.illager.Neollager;
import com.Polarice3.Goety.common.inventory.ModMenuTypes;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.network.ModNetwork;
import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.init.ModKeybindings;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.SEHelper;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

// Goety's mod entry: constructed by the loader, it registers Goety's content on the mod bus.
@Mod(Goety.MOD_ID)
public class Goety {
    public static final String MOD_ID = "goety";

    public Goety() {
        var bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(bus);
        ModBlockEntities.BLOCK_ENTITY.register(bus);
        ModItems.ITEMS.register(bus);
        ModEntityType.ENTITY_TYPES.register(bus);
        GoetyEffects.EFFECTS.register(bus);
        ModEnchantments.ENCHANTMENTS.register(bus);
        ModAttributes.ATTRIBUTES.register(bus);
        ModSounds.SOUNDS.register(bus);
        ModRecipeSerializer.RECIPE_SERIALIZERS.register(bus);
        ModMenuTypes.MENU_TYPES.register(bus);
        bus.addListener((FMLClientSetupEvent event) -> {
            MenuScreens.m_96206_(ModMenuTypes.FOCUS_PACK.get(), FocusPackScreen::new);
            MenuScreens.m_96206_(ModMenuTypes.FOCUS_BAG.get(), FocusBagScreen::new);
            // Goety's key mappings, and the wand circle they open.
            ModKeybindings.wandCircle();
            MinecraftForge.EVENT_BUS.addListener(FocusRadialMenuScreen::openOnKey);
        });
        ModNetwork.init();
        bus.addListener((EntityAttributeCreationEvent event) -> {
            event.put(ModEntityType.NEOLLAGER.get(), Neollager.setCustomAttributes().m_22265_());
            event.put(ModEntityType.VINDICATOR_SERVANT.get(), Neollager.setCustomAttributes().m_22265_());
        });
        // A kill gives its souls to the player who made it, or to the owner of the servant that made it.
        MinecraftForge.EVENT_BUS.addListener((LivingDeathEvent event) -> {
            Entity killer = event.getSource().m_7639_();
            if (killer instanceof IOwned owned && owned.getTrueOwner() != null) {
                killer = owned.getTrueOwner();
            }
            if (killer instanceof Player player && !player.m_9236_().f_46443_) {
                SEHelper.increaseSouls(player, SEHelper.getSoulGiven(event.getEntity()));
            }
        });
    }

    public static ResourceLocation location(String path) {
        return new ResourceLocation(MOD_ID, path);
    }
}
