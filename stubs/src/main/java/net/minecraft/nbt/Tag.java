// Stand-in for Minecraft's Tag: the common type of CompoundTag and ListTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    /** copy: a deep copy. */
    Tag m_6426_();

    /** write: the payload in NBT's binary form. */
    void m_6434_(DataOutput out) throws IOException;
}
