/*
 * Connects the addon to JEI by registering three custom categories, filling them with recipes and
 * info pages, and adding casket recipes to Goety's Cursed Infuser category. The recipe types used
 * for both categories and recipes come from EvdeLioRecipeTypes, so each recipe list reaches its
 * page. One list of chestplate stacks feeds both mimic recipes and the mimic info pages. The
 * condenser recipes are built from CondenserProductManager's biome entries and ritual fluids.
 */
package com.evdelio.addon.compat.jei;

import com.Polarice3.Goety.common.crafting.CursedInfuserRecipes;
import com.Polarice3.Goety.compat.jei.JeiRecipeTypes;
import com.evdelio.addon.common.data.CondenserProductManager;
import com.evdelio.addon.common.item.PrototypeItem;
import com.evdelio.addon.common.item.PrototypeMimicItem;
import com.evdelio.addon.common.item.curio.FleshCasketItem;
import com.evdelio.addon.common.item.curio.TriggerType;
import com.evdelio.addon.init.ModItems;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.RegistryObject;

@JeiPlugin
public class EvdeLioJeiPlugin implements IModPlugin {

    /**
     * Identifies this plugin to JEI, so it must stay unique among loaded plugins.
     */
    private static final ResourceLocation PLUGIN_UID = new ResourceLocation("evdelio", "jei_plugin");

    public ResourceLocation getPluginUid() {
        return PLUGIN_UID;
    }

    public void registerCategories(IRecipeCategoryRegistration registration) {
        IGuiHelper guiHelper = registration.getJeiHelpers().getGuiHelper();
        // Each category's recipe type must match the type used when its recipes are added below,
        // or those recipes have no page to appear on.
        registration.addRecipeCategories(
                new MimicCombinationCategory(guiHelper),
                new MimicDeconstructionCategory(guiHelper),
                new CondenserCategory(guiHelper));
    }

    public void registerRecipes(IRecipeRegistration registration) {
        // Every registered chestplate except the prototype items themselves
        List<ItemStack> allChestplates = BuiltInRegistries.f_257033_.m_123024_()
                .map(ItemStack::new)
                .filter(stack -> LivingEntity.m_147233_(stack) == EquipmentSlot.CHEST)
                .filter(stack -> !PrototypeItem.isPrototypeItem(stack.m_41720_()))
                .toList();

        // Each mimic category gets a single recipe carrying the whole candidate list, and both
        // share the same list, so their slots are filled in the same order.
        registration.addRecipes(EvdeLioRecipeTypes.MIMIC_COMBINATION,
                List.of(new MimicCombinationRecipe(allChestplates)));
        registration.addRecipes(EvdeLioRecipeTypes.MIMIC_DECONSTRUCTION,
                List.of(new MimicDeconstructionRecipe(allChestplates)));

        // info page for every mimic chestplate
        registration.addIngredientInfo(
                allChestplates.stream().map(PrototypeMimicItem::createFrom).toList(),
                VanillaTypes.ITEM_STACK,
                Component.m_237115_("jei.evdelio.info.prototype_mimic"));

        // flesh casket trigger cycle, shown in Goety's Cursed Infuser category
        List<RegistryObject<Item>> caskets = List.of(
                ModItems.FLESH_CASKET_1, ModItems.FLESH_CASKET_2, ModItems.FLESH_CASKET_3);
        // Only these two trigger changes get recipes, so the three caskets yield six Cursed
        // Infuser recipes.
        List<CyclePair> pairs = List.of(
                new CyclePair(TriggerType.B, TriggerType.C, "b_to_c"),
                new CyclePair(TriggerType.C, TriggerType.A, "c_to_a"));
        List<CursedInfuserRecipes> cycleRecipes = new ArrayList<>();
        for (RegistryObject<Item> casketReg : caskets) {
            Item item = casketReg.get();
            // The registry path makes the recipe id unique per casket and the suffix makes it
            // unique per pair: path "x" with the B to C pair gives evdelio:x_b_to_c.
            String path = BuiltInRegistries.f_257033_.m_7981_(item).m_135815_();
            for (CyclePair pair : pairs) {
                // Separate input and output stacks are made for each pair so that each can be
                // given its own trigger type.
                ItemStack input = new ItemStack(item);
                FleshCasketItem.setTriggerType(input, pair.from);
                ItemStack output = new ItemStack(item);
                FleshCasketItem.setTriggerType(output, pair.to);
                cycleRecipes.add(new CursedInfuserRecipes(
                        new ResourceLocation("evdelio", path + "_" + pair.suffix),
                        "", Ingredient.m_43927_(input), output, 0.0F, 60, false));
            }
        }
        registration.addRecipes(JeiRecipeTypes.CURSED_INFUSER, cycleRecipes);

        // info pages for the two embryos
        registration.addIngredientInfo(ModItems.TWISTED_EMBRYO.get(),
                Component.m_237115_("jei.evdelio.info.twisted_embryo"));
        registration.addIngredientInfo(ModItems.MATURE_EMBRYO.get(),
                Component.m_237115_("jei.evdelio.info.mature_embryo"));

        registerCondenserRecipes(registration);
    }

    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // the Witch Condenser is the catalyst of the condenser category
        registration.addRecipeCatalyst(new ItemStack(ModItems.WITCH_CONDENSER.get()), EvdeLioRecipeTypes.CONDENSER);
    }

    /**
     * One casket trigger change: the input stack gets from, the output stack gets to, and suffix
     * ends the recipe id.
     */
    private record CyclePair(TriggerType from, TriggerType to, String suffix) {}

    /** Registers the condenser recipes: one per biome entry, plus one per ritual fluid. */
    private void registerCondenserRecipes(IRecipeRegistration registration) {
        List<CondenserRecipe> recipes = new ArrayList<>();
        for (CondenserProductManager.BiomeEntry entry : CondenserProductManager.getBiomeEntries()) {
            // Biome entries are added first, then one recipe per ritual fluid in the order the
            // ritual map yields them.
            recipes.add(CondenserRecipe.biome(entry, biomeIcon(entry)));
        }
        CondenserProductManager.getRitualFluids().forEach((ritualId, fluid) ->
                recipes.add(CondenserRecipe.ritual(ritualId, fluid)));
        registration.addRecipes(EvdeLioRecipeTypes.CONDENSER, recipes);
    }

    /** Picks an icon item for a biome entry from its first biome or tag, with a fixed fallback. */
    private ItemStack biomeIcon(CondenserProductManager.BiomeEntry entry) {
        // Only the first biome and the first tag are checked. Example: biomes
        // [minecraft:deep_dark] returns the first fixed item. A first biome with any other id
        // falls through to the tag checks, so a first tag of minecraft:is_nether returns the item
        // chosen for that tag, and an unmatched entry gets the last fallback.
        if (!entry.getBiomes().isEmpty()) {
            String id = entry.getBiomes().get(0).toString();
            if (id.equals("minecraft:deep_dark")) {
                return new ItemStack(Items.f_220192_);
            }
        }
        if (!entry.getTags().isEmpty()) {
            String tag = entry.getTags().get(0).toString();
            if (tag.equals("minecraft:is_ocean")) {
                return new ItemStack(Items.f_41867_);
            }
            if (tag.equals("minecraft:is_nether")) {
                return new ItemStack(Items.f_42048_);
            }
        }
        return new ItemStack(Items.f_42276_);
    }
}
