// Stand-in for JEI's IGuiHelper: only the members evdelio calls.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;

import net.minecraft.world.item.ItemStack;

public class IGuiHelper {

    public IDrawable createDrawableItemStack(ItemStack stack) {
        return new IDrawable(16, 16, stack);
    }

    public IDrawable createBlankDrawable(int width, int height) {
        return new IDrawable(width, height, ItemStack.f_41583_);
    }
}
