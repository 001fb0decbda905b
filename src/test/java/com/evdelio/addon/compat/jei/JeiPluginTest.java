package com.evdelio.addon.compat.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdelio.addon.common.item.PrototypeItem;
import com.evdelio.addon.init.ModItems;
import java.util.List;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;
import mezz.jei.library.StandInJei;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.loading.StandInGame;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class JeiPluginTest {

    @Test
    void jeiFindsThePluginAndLaysOutTheCondenserRecipes() {
        // Starting the game registers the plugin, whose results StandInJei.get() then holds.
        StandInGame.start();
        StandInJei jei = StandInJei.get();
        assertTrue(jei.plugins.stream().anyMatch(p -> p instanceof EvdeLioJeiPlugin));

        AbstractRecipeCategory<?> condenser = jei.categories.getRecipeCategories().stream()
                .filter(c -> c.getRecipeType() == EvdeLioRecipeTypes.CONDENSER).findFirst().orElseThrow();
        assertEquals("Witch Condenser", condenser.getTitle().getString());
        assertEquals(ModItems.WITCH_CONDENSER.get(), jei.catalysts.getRecipeCatalysts(EvdeLioRecipeTypes.CONDENSER).get(0).m_41720_());
        List<CondenserRecipe> recipes = jei.recipes.getRecipes(EvdeLioRecipeTypes.CONDENSER).stream()
                .map(CondenserRecipe.class::cast).toList();
        // Of the 8 condenser recipes, 2 are rituals, leaving 6 of the other kind.
        assertEquals(8, recipes.size());
        assertEquals(2, recipes.stream().filter(r -> r.getKind() == CondenserRecipe.Kind.RITUAL).count());

        // Deep dark: a 50 mB soul slot, labelled with the biome's name (not its raw key) and its chance.
        CondenserRecipe deepDark = recipes.stream()
                .filter(r -> r.getBiomes().contains(new ResourceLocation("deep_dark"))).findFirst().orElseThrow();
        StandInJei.Layout layout = jei.layout(condenser, deepDark);
        // The layout's second slot holds the recipe's fluid stack.
        FluidStack soul = (FluidStack) layout.slots().get(1).getAllIngredients().get(0);
        assertEquals("evdelio:soul_liquid", ForgeRegistries.FLUIDS.getKey(soul.getFluid()).toString());
        assertEquals(50, soul.getAmount());
        // Exactly two strings are drawn, in this order: the biome's display name and then its
        // chance.
        assertEquals(List.of("Deep Dark", "60%"), layout.graphics().drawnStrings().stream().map(GuiGraphics.DrawnString::text).toList());

        // Harmless: the Prototype and its mimics are left out of the chestplates.
        MimicCombinationRecipe combination = (MimicCombinationRecipe) jei.recipes.getRecipes(EvdeLioRecipeTypes.MIMIC_COMBINATION).get(0);
        // Every chestplate candidate is checked; none may be a Prototype item.
        assertTrue(combination.chestplateCandidates().stream().noneMatch(s -> PrototypeItem.isPrototypeItem(s.m_41720_())));
    }
}
