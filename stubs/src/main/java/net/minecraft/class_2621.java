// Stand-in for Minecraft's LootableContainerBlockEntity (intermediary class_2621): a block entity
// with 27 item slots, kept in NBT as "Items" (the chest and the barrel).
package net.minecraft;

public abstract class class_2621 extends class_2586 implements class_1263 {
    private final class_1799[] items = new class_1799[27];

    protected class_2621(class_2338 pos, class_2680 state) {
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

    @Override public void method_11014(class_2487 nbt) { readItems(nbt, items); }
    @Override protected void method_11007(class_2487 nbt) { writeItems(nbt, items); }
}
