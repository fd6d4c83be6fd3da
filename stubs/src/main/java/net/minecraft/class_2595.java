// Stand-in for Minecraft's ChestBlockEntity (intermediary class_2595): 27 item slots and an
// optional custom name, kept in NBT as "Items" and "CustomName".
package net.minecraft;

public class class_2595 extends class_2586 implements class_1263 {
    private final class_1799[] items = new class_1799[27];
    private class_2561 customName;

    public class_2595(class_2338 pos, class_2680 state) {
        super(pos, state);
        java.util.Arrays.fill(items, class_1799.field_8037);
    }

    @Override public int method_5439() { return items.length; }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < items.length ? items[slot] : class_1799.field_8037; }
    @Override public void method_5447(int slot, class_1799 stack) {
        if (slot < 0 || slot >= items.length) return;
        items[slot] = stack == null ? class_1799.field_8037 : stack;
        method_5431();
    }

    public void method_17488(class_2561 name) { customName = name; } // setCustomName
    public class_2561 method_5797() { return customName; }          // getCustomName (null when unnamed)

    @Override public void method_11014(class_2487 nbt) {
        readItems(nbt, items);
        customName = nbt.method_10545("CustomName") ? class_2561.method_43470(nbt.method_10558("CustomName")) : null;
    }

    @Override protected void method_11007(class_2487 nbt) {
        writeItems(nbt, items);
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
    }
}
