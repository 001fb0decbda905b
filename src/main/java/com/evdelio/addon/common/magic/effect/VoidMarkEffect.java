/*
 * Defines a beneficial mob effect with no behaviour of its own, plus the persistent-data keys
 * ChaseSpell writes on the caster for the chased target, uses left and window timing.
 */
package com.evdelio.addon.common.magic.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class VoidMarkEffect extends MobEffect {
   public static final String TAG_TARGET = "evdelio.void_blink_target";
   public static final String TAG_REMAINING = "evdelio.void_blink_remaining";
   public static final String TAG_WINDOW_END = "evdelio.void_blink_window_end";
   public static final String TAG_WINDOW_DURATION = "evdelio.void_blink_window_duration";

   public VoidMarkEffect() {
      super(MobEffectCategory.BENEFICIAL, 4456618);
   }
}
