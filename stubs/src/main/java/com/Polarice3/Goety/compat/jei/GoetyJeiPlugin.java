// Stand-in for Goety's JEI plugin: the Cursed Infuser category, with the infuser recipes the client was sent.
package com.Polarice3.Goety.compat.jei;

import com.Polarice3.Goety.common.crafting.CursedInfuserRecipes;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

@JeiPlugin
public class GoetyJeiPlugin implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        return new ResourceLocation("goety", "jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new CursedInfuserCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        registration.addRecipes(JeiRecipeTypes.CURSED_INFUSER,
                Minecraft.m_91087_().f_91073_.m_7465_().m_44013_(CursedInfuserRecipes.TYPE));
    }
}
