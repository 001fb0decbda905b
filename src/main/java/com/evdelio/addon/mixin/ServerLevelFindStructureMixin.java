/*
 * Records which structure tag ServerLevel.findNearestMapStructure searches for while
 * GatewayUtil.pendingEyeCapture is set, storing it in the static GatewayUtil.pendingEyeTag.
 */
package com.evdelio.addon.mixin;

import com.evdelio.addon.common.utils.GatewayUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin into ServerLevel.findNearestMapStructure to capture the structure
 * tag being searched for while GatewayUtil has a capture pending.
 */
@Mixin(ServerLevel.class)
public class ServerLevelFindStructureMixin {

    @Inject(
        method = "findNearestMapStructure",
        at = @At("HEAD")
    )
    private void gp$captureTag(TagKey<Structure> tagKey, BlockPos blockPos, int searchRadius, boolean skipKnownStructures, CallbackInfoReturnable<BlockPos> cir) {
        // Runs at the start of every search, but nothing changes unless the flag is set. The flag
        // is not cleared here, so each search made while it stays set overwrites the tag.
        if (GatewayUtil.pendingEyeCapture) {
            GatewayUtil.pendingEyeTag = tagKey;
        }
    }
}
