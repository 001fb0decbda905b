// Stand-in for Goety's FocusPack: only the members evdelio calls.
package com.Polarice3.Goety.common.items.magic;

import net.minecraft.world.item.Item;

public class FocusPack extends Item {
    public FocusPack() {
        super(new Item.Properties().m_41487_(1));
    }
}
