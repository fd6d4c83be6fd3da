// Stand-in for Minecraft's EntityRendererFactory (intermediary class_5617): builds a renderer from
// a context (typically a renderer constructor reference).
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    // Stand-in for EntityRendererFactory.Context: the stand-in game has no shared render
    // resources (models, fonts, item renderer) to hand out, so a context is just built and passed.
    public static class class_5618 {
        public class_5618() {
        }
    }
}
