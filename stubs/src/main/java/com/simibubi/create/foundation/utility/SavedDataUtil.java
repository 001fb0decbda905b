// Stand-in for Create's SavedDataUtil: only the members evdelio calls.
package com.simibubi.create.foundation.utility;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import net.minecraft.world.level.saveddata.SavedData;

public class SavedDataUtil {

    // Keeps the previous file as <name>_old, then writes the data the way SavedData itself does.
    public static void saveWithDatOld(SavedData data, File file) {
        try {
            if (file.exists()) {
                Files.copy(file.toPath(), new File(file.getPath() + "_old").toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // SavedData's own m_77757_, called past the subclass override that leads here.
            MethodHandles.privateLookupIn(data.getClass(), MethodHandles.lookup())
                    .findSpecial(SavedData.class, "m_77757_", MethodType.methodType(void.class, File.class), data.getClass())
                    .invoke(data, file);
        } catch (Throwable e) {
            throw new RuntimeException("Could not save " + file, e);
        }
    }
}
