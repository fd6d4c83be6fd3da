// Stand-in for Minecraft's PersistentStateManager (intermediary class_26): the persistent states of
// one world, read on first request from <dir>/<id>.dat (gzip NBT, the state under "data") and
// written back there by method_125 (save) when dirty.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final File directory;
    private final Map<String, class_18> loaded = new LinkedHashMap<>();

    public class_26(File directory) {
        this.directory = directory;
    }

    public File fileOf(String id) {
        return new File(directory, id + ".dat");
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends class_18> T method_17924(Function<class_2487, T> readFunction, Supplier<T> supplier, String id) { // getOrCreate
        class_18 state = loaded.get(id);
        if (state == null) {
            File file = fileOf(id);
            if (file.isFile()) {
                try {
                    // The stored "DataVersion" is never read, so old data goes to readFunction as
                    // it is; Minecraft first upgrades it with its data fixer.
                    state = readFunction.apply(class_2507.method_10633(file).method_10562("data"));
                } catch (IOException e) {
                    System.err.println("[stand-in] could not read saved data " + file + ": " + e);
                }
            }
            if (state == null) state = supplier.get();
            loaded.put(id, state);
        }
        return (T) state;
    }

    public synchronized void method_125() { // save
        for (Map.Entry<String, class_18> entry : loaded.entrySet()) {
            class_18 state = entry.getValue();
            if (!state.method_79()) continue;
            class_2487 root = new class_2487();
            root.method_10566("data", state.method_75(new class_2487()));
            root.method_10569("DataVersion", 3465);
            try {
                class_2507.method_10630(root, fileOf(entry.getKey()));
                state.method_78(false);
            } catch (IOException e) {
                System.err.println("[stand-in] could not save data " + entry.getKey() + ": " + e);
            }
        }
    }
}
