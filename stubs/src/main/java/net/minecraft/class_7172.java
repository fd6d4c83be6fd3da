// Stand-in for Minecraft's SimpleOption (intermediary class_7172): one named game option value.
package net.minecraft;

public final class class_7172<T> {
    private final String key;
    private T value;

    public class_7172(String key, T defaultValue) {
        this.key = key;
        this.value = defaultValue;
    }

    public String key() { return key; }

    // getValue / setValue
    public T method_41753() { return value; }
    public void method_41748(T value) { this.value = value; }
}
