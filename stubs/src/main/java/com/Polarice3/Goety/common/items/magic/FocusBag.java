// Stand-in for Goety's FocusBag: a bag of foci; using it opens the focus bag's menu.
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.common.inventory.FocusPackContainer;
import com.Polarice3.Goety.common.inventory.ModMenuTypes;

import net.minecraft.world.inventory.MenuType;

public class FocusBag extends FocusPack {
    @Override
    protected MenuType<FocusPackContainer> menuType() {
        return ModMenuTypes.FOCUS_BAG.get();
    }
}
