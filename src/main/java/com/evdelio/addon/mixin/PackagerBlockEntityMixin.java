/*
 * Runs inside the packager's tick just before its first wakeTheFrogs call, treating the held box's
 * address string as a player name looked up through the server's m_11255_. Only a non-empty
 * address in a ServerLevel is tried, and an unmatched name is logged while the tick carries on
 * unchanged.
 */
package com.evdelio.addon.mixin;

import com.evdelio.addon.EvdeLioMod;
import com.simibubi.create.content.logistics.box.PackageItem;
import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemHandlerHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Delivers packages whose address names an online player straight into
 * that player's inventory, and logs each attempt.
 *
 * Injection point: first INVOKE of wakeTheFrogs() in tick(). On a successful
 * delivery the held box is cleared and the rest of the call is cancelled.
 */
@Mixin(PackagerBlockEntity.class)
public class PackagerBlockEntityMixin {

    @Inject(method = "tick",
            at = @At(value = "INVOKE",
                     target = "Lcom/simibubi/create/content/logistics/packager/PackagerBlockEntity;wakeTheFrogs()V",
                     ordinal = 0),
            cancellable = true,
            remap = false)
    private void gp$redirectPlayerPackage(CallbackInfo ci) {
        PackagerBlockEntity self = (PackagerBlockEntity) (Object) this;
        ItemStack box = self.heldBox;
        // An empty held box leaves the tick untouched.
        if (box.m_41619_()) return;

        String address = PackageItem.getAddress(box);
        if (address == null || address.isEmpty()) return;

        Level level = self.m_58904_();
        if (!(level instanceof ServerLevel serverLevel)) return;

        ServerPlayer target = serverLevel.m_7654_().m_6846_().m_11255_(address);
        if (target == null) {
            EvdeLioMod.LOGGER.info(
                "STOCK_DIAG:PACK packager=({}:{},{},{}) address='{}' → player offline",
                level.m_46472_().m_135782_(),
                self.m_58899_().m_123341_(),
                self.m_58899_().m_123342_(),
                self.m_58899_().m_123343_(),
                address);
            // Returning without cancelling lets wakeTheFrogs and the rest of tick run as usual.
            return;
        }

        EvdeLioMod.LOGGER.info(
            "STOCK_DIAG:PACK packager=({}:{},{},{}) → player=({}:{},{},{}) address='{}' items={}",
            level.m_46472_().m_135782_(),
            self.m_58899_().m_123341_(),
            self.m_58899_().m_123342_(),
            self.m_58899_().m_123343_(),
            target.m_9236_().m_46472_().m_135782_(),
            target.m_146903_(),
            target.m_146904_(),
            target.m_146907_(),
            address,
            box.m_41613_());

        try {
            // A copy is handed over, and only after it succeeds is heldBox cleared and sendData
            // called, with the cancel coming last. If giveItemToPlayer throws, the box stays held
            // and the tick continues uncancelled.
            ItemHandlerHelper.giveItemToPlayer(target, box.m_41777_());
            self.heldBox = ItemStack.f_41583_;
            self.sendData();
            ci.cancel(); // skip wakeTheFrogs
            EvdeLioMod.LOGGER.info("STOCK_DIAG:PACK delivered OK, wakeTheFrogs cancelled");
        } catch (Exception e) {
            // The error is logged with its stack trace and otherwise swallowed, so the packager
            // keeps its box and retries on a later tick.
            EvdeLioMod.LOGGER.error("STOCK_DIAG:PACK delivery FAILED", e);
        }
    }
}
