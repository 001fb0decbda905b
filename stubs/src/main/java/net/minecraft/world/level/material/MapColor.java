// Stand-in for Minecraft's MapColor: only the members evdelio calls.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283906_ = new MapColor(6, 10987431);
    public static final MapColor f_283947_ = new MapColor(11, 7368816);
    public static final MapColor f_283832_ = new MapColor(18, 15066419);
    public static final MapColor f_283818_ = new MapColor(21, 5000268);
    public static final MapColor f_283779_ = new MapColor(22, 10066329);
    public static final MapColor f_283772_ = new MapColor(23, 5013401);
    public static final MapColor f_283889_ = new MapColor(24, 8339378);
    public static final MapColor f_283913_ = new MapColor(28, 10040115);

    private final int id;
    private final int color;

    private MapColor(int id, int color) {
        this.id = id;
        this.color = color;
    }

    @Override
    public String toString() {
        return "MapColor{" + id + ", #" + Integer.toHexString(color) + "}";
    }
}
