// Stand-in for Minecraft's ListTag: a real list of tags.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    /** getCompound: the compound at index, or an empty one. */
    public CompoundTag m_128728_(int index) {
        if (index >= 0 && index < size() && get(index) instanceof CompoundTag tag) {
            return tag;
        }
        return new CompoundTag();
    }

    /** getInt: the int at index, or 0. */
    public int m_128763_(int index) {
        return index >= 0 && index < size() && get(index) instanceof IntTag tag ? tag.m_7047_() : 0;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : this) {
            copy.add(tag.m_6426_());
        }
        return copy;
    }

    /** The NBT type id of the elements (0 when empty). */
    byte elementType() {
        return isEmpty() ? 0 : CompoundTag.typeOf(get(0));
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        out.writeByte(elementType());
        out.writeInt(size());
        for (Tag tag : this) {
            tag.m_6434_(out);
        }
    }
}
