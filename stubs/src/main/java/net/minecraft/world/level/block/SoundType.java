// Stand-in for Minecraft's SoundType: only the members evdelio calls.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56725_ = new SoundType("netherite_block");
    public static final SoundType f_56743_ = new SoundType("metal");

    private final String name;

    private SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "SoundType{" + name + "}";
    }
}
