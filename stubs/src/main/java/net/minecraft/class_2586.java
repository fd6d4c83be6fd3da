// Stand-in for Minecraft's BlockEntity (intermediary class_2586): extra data kept at one block
// position (created by the world through class_2248.method_10123), saved to and loaded from NBT.
package net.minecraft;

public abstract class class_2586 {
    protected final class_2338 pos;
    protected class_2680 cachedState;
    protected class_1937 world;

    protected class_2586(class_2338 pos, class_2680 state) {
        this.pos = pos.method_10062();
        this.cachedState = state;
    }

    public class_2338 method_11016() { return pos; }              // getPos
    public class_2680 method_11010() { return cachedState; }      // getCachedState
    public class_1937 method_10997() { return world; }            // getWorld
    public void method_31662(class_1937 world) { this.world = world; } // setWorld
    public void method_5431() { }                                 // markDirty

    public void method_11014(class_2487 nbt) { }                  // readNbt
    protected void method_11007(class_2487 nbt) { }               // writeNbt

    public class_2487 method_38243() {                            // createNbt
        class_2487 nbt = new class_2487();
        method_11007(nbt);
        return nbt;
    }

    // Inventory NBT shared by the container block entities: "Items" with a "Slot" byte per stack.
    static void writeItems(class_2487 nbt, class_1799[] items) {
        class_2499 list = new class_2499();
        for (int i = 0; i < items.length; i++) {
            if (items[i].method_7960()) continue;
            class_2487 entry = new class_2487();
            entry.method_10567("Slot", (byte) i);
            items[i].method_7953(entry);
            list.add(entry);
        }
        nbt.method_10566("Items", list);
    }

    static void readItems(class_2487 nbt, class_1799[] items) {
        java.util.Arrays.fill(items, class_1799.field_8037);
        class_2499 list = nbt.method_10554("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            int slot = entry.method_10571("Slot") & 255;
            if (slot < items.length) items[slot] = class_1799.method_7915(entry);
        }
    }
}
