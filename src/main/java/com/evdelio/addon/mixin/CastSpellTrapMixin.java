/*
 * Redirects each discard() call inside CastSpellTrap.tick. The trap is kept when its m_269323_
 * result is a Player whose PhantomWandManager entry for m_20148_ is non-empty by m_41619_.
 * Otherwise m_146870_ is called on it.
 */
package com.evdelio.addon.mixin;

import com.Polarice3.Goety.common.entities.util.CastSpellTrap;
import com.evdelio.addon.common.utils.PhantomWandManager;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * 施法陷阱的主人持有幻影法杖时，陷阱不被移除。
 */
@Mixin(CastSpellTrap.class)
public class CastSpellTrapMixin {

    /**
     * Re-entry guard set around the m_146870_ call. If that call reaches this redirect again, the
     * nested call clears the flag and returns without recursing.
     */
    @Unique
    private boolean evdelio$skipDiscard = false;

    @Redirect(method = "tick", at = @At(value = "INVOKE", target = "Lcom/Polarice3/Goety/common/entities/util/CastSpellTrap;discard()V"))
    private void gp$preventDiscard(CastSpellTrap trap) {
        if (evdelio$skipDiscard) {
            evdelio$skipDiscard = false;
            return;
        }

        if (trap.m_269323_() instanceof Player player) {
            ItemStack phantom = PhantomWandManager.get(player.m_20148_());
            if (!phantom.m_41619_()) return;  // 保留魔法阵不动
        }

        // The flag is reset right after the call, so the next tick starts with it false.
        evdelio$skipDiscard = true;
        trap.m_146870_();
        evdelio$skipDiscard = false;
    }
}
