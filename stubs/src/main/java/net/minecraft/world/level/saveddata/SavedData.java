// Stand-in for Minecraft's SavedData: only the members evdelio calls.
package net.minecraft.world.level.saveddata;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SavedData {
    private static final Logger LOGGER = LoggerFactory.getLogger(SavedData.class);
    private boolean dirty;

    // save
    public abstract CompoundTag m_7176_(CompoundTag tag);

    // setDirty
    public void m_77762_() {
        m_77760_(true);
    }

    public void m_77760_(boolean dirty) {
        this.dirty = dirty;
    }

    // save(file): the tag under "data", when dirty
    public void m_77757_(File file) {
        if (!dirty) {
            return;
        }
        CompoundTag tag = new CompoundTag();
        // Only the data entry is written, whereas Minecraft also adds the current data version to
        // the tag.
        tag.m_128365_("data", m_7176_(new CompoundTag()));
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            NbtIo.m_128941_(tag, out);
        } catch (IOException e) {
            LOGGER.error("Could not save data {}", this, e);
        }
        m_77760_(false);
    }
}
