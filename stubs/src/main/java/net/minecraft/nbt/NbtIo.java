// Stand-in for Minecraft's NbtIo: writes and reads a compound in NBT's binary form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NbtIo {
    /** write: a named root compound (empty name). */
    public static void m_128941_(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        tag.m_6434_(out);
    }

    /** read */
    public static CompoundTag m_128928_(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != 10) {
            throw new IOException("Root tag must be a compound, got type " + type);
        }
        in.readUTF();
        return (CompoundTag) CompoundTag.readValue(type, in);
    }
}
