// Stand-in for Minecraft's RenderLayer (intermediary class_1921): a named layer, optionally bound
// to a texture; layers with the same name and texture are equal.
package net.minecraft;

import java.util.Objects;

public class class_1921 {
    public final String name;
    public final class_2960 texture;

    protected class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    // entity cutout (no culling) for a texture
    public static class_1921 method_23578(class_2960 texture) {
        return new class_1921("entity_cutout_no_cull", texture);
    }

    // translucent block layer
    public static class_1921 method_23583() {
        return new class_1921("translucent", null);
    }

    // lines
    public static class_1921 method_23594() {
        return new class_1921("lines", null);
    }

    @Override public boolean equals(Object o) {
        return o instanceof class_1921 l && l.name.equals(name) && Objects.equals(l.texture, texture);
    }

    @Override public int hashCode() {
        return Objects.hash(name, texture);
    }

    @Override public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
