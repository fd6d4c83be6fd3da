// Stand-in for Minecraft's ScreenHandlerContext (intermediary class_3914): the world and block a
// screen handler is bound to (or none).
package net.minecraft;

public interface class_3914 {
    class_3914 field_17304 = new At(null, null); // EMPTY

    static class_3914 method_17392(class_1937 world, class_2338 pos) { return new At(world, pos); } // create

    record At(class_1937 world, class_2338 pos) implements class_3914 { }
}
