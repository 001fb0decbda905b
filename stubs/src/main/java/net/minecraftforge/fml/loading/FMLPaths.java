// Stand-in for Forge's FMLPaths: folders under the run folder (the working directory, or -Devdelio.runDir).
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Resolves and creates the folder on each get, where Forge fixes its paths once at launch.
 */
public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        Path dir = Paths.get(System.getProperty("evdelio.runDir", "")).toAbsolutePath().resolve(relative).normalize();
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }
}
