// Stand-in for Architectury API's Platform: the game folder is set by the host. Not Architectury's code.
package dev.architectury.platform;

import java.nio.file.Path;

public final class Platform {
    public static Path gameFolder = Path.of("run");

    private Platform() {
    }

    public static Path getConfigFolder() {
        return gameFolder.resolve("config");
    }
}
