// Stand-in for JEI's IDrawable: a sized picture, blank or showing an item.
package mezz.jei.api.gui.drawable;

import net.minecraft.world.item.ItemStack;

public class IDrawable {
    private final int width;
    private final int height;
    private final ItemStack stack;

    public IDrawable(int width, int height, ItemStack stack) {
        this.width = width;
        this.height = height;
        this.stack = stack;
    }
}
