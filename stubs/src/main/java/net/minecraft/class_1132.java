// Stand-in for Minecraft's IntegratedServer (intermediary class_1132): the in-process server a
// single-player client runs, with its level name.
package net.minecraft;

import java.nio.file.Path;

public class class_1132 extends net.minecraft.server.MinecraftServer {
    private final String levelName;

    public class_1132(Path runDir, String levelName) {
        super(runDir);
        this.levelName = levelName;
    }

    // getSaveProperties
    public class_5219 method_27728() { return () -> levelName; }
}
