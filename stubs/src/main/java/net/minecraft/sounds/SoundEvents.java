// Stand-in for Minecraft's SoundEvents: the vanilla sounds evdelio plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11671_ = vanilla("f_11671_");
    public static final SoundEvent f_11715_ = vanilla("f_11715_");
    public static final SoundEvent f_11852_ = vanilla("f_11852_");
    public static final SoundEvent f_11860_ = vanilla("f_11860_");
    public static final SoundEvent f_11862_ = vanilla("f_11862_");
    public static final SoundEvent f_11868_ = vanilla("f_11868_");
    public static final SoundEvent f_11871_ = vanilla("f_11871_");
    public static final SoundEvent f_11887_ = vanilla("f_11887_");
    public static final SoundEvent f_11912_ = vanilla("f_11912_");
    public static final SoundEvent f_11913_ = vanilla("f_11913_");
    public static final SoundEvent f_11932_ = vanilla("f_11932_");
    public static final SoundEvent f_12019_ = vanilla("f_12019_");
    public static final SoundEvent f_12321_ = vanilla("f_12321_");
    public static final SoundEvent f_12554_ = vanilla("f_12554_");
    public static final SoundEvent f_12556_ = vanilla("f_12556_");
    public static final SoundEvent f_12563_ = vanilla("f_12563_");
    public static final SoundEvent f_12576_ = vanilla("f_12576_");
    public static final SoundEvent f_12577_ = vanilla("f_12577_");
    public static final SoundEvent f_12578_ = vanilla("f_12578_");
    public static final SoundEvent f_12579_ = vanilla("f_12579_");
    public static final SoundEvent f_215740_ = vanilla("f_215740_");
    public static final SoundEvent f_215750_ = vanilla("f_215750_");
    public static final SoundEvent f_215753_ = vanilla("f_215753_");

    // Each sound is named after its field, since only its identity matters here.
    private static SoundEvent vanilla(String name) {
        // These ids differ from Minecraft's, whose sounds have dotted names, and unlike the game's
        // these events are not registered.
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", name));
    }
}
