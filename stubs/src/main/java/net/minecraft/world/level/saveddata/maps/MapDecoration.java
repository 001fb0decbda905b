// Stand-in for Minecraft's MapDecoration: only the members evdelio calls.
package net.minecraft.world.level.saveddata.maps;

public class MapDecoration {
    private final Type type;
    private final byte x;
    private final byte y;
    private final byte rot;

    public MapDecoration(Type type, byte x, byte y, byte rot) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.rot = rot;
    }

    // getType
    public Type m_77803_() {
        return type;
    }

    // getX, getY: map pixels times two, from the map's centre
    public byte m_77804_() {
        return x;
    }

    public byte m_77805_() {
        return y;
    }

    public enum Type {
        PLAYER, FRAME, RED_MARKER, BLUE_MARKER, TARGET_X, TARGET_POINT, PLAYER_OFF_MAP, PLAYER_OFF_LIMITS,
        MANSION, MONUMENT, BANNER_WHITE, BANNER_ORANGE, BANNER_MAGENTA, BANNER_LIGHT_BLUE, BANNER_YELLOW, BANNER_LIME,
        BANNER_PINK, BANNER_GRAY, BANNER_LIGHT_GRAY, BANNER_CYAN, BANNER_PURPLE, BANNER_BLUE, BANNER_BROWN, BANNER_GREEN,
        BANNER_RED, BANNER_BLACK, RED_X
    }
}
