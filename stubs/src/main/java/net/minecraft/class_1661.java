// Stand-in for Minecraft's PlayerInventory (intermediary class_1661): 36 main slots (0-8 hotbar),
// 4 armor slots (36 feet .. 39 head) and the offhand (40), with the selected hotbar slot.
package net.minecraft;

public class class_1661 implements class_1263 {
    public static final int MAIN = 36, ARMOR = 36, OFFHAND = 40, SIZE = 41;
    public int field_7545;              // selectedSlot
    public final class_1657 field_7546; // player
    private final class_1799[] stacks = new class_1799[SIZE];

    public class_1661(class_1657 player) {
        this.field_7546 = player;
        java.util.Arrays.fill(stacks, class_1799.field_8037);
    }

    @Override public int method_5439() { return SIZE; } // size
    @Override public class_1799 method_5438(int slot) { // getStack
        return slot >= 0 && slot < SIZE ? stacks[slot] : class_1799.field_8037;
    }
    @Override public void method_5447(int slot, class_1799 stack) { // setStack
        if (slot >= 0 && slot < SIZE) stacks[slot] = stack == null ? class_1799.field_8037 : stack;
    }
    @Override public void method_5431() {} // markDirty
    @Override public void method_5448() { java.util.Arrays.fill(stacks, class_1799.field_8037); } // clear

    public class_1799 method_7391() { return stacks[field_7545]; } // getMainHandStack
    public class_1799 method_7372(int slot) { return stacks[ARMOR + slot]; } // getArmorStack (0 feet .. 3 head)

    public int method_18861(class_1792 item) { // count
        int n = 0;
        for (class_1799 s : stacks) if (!s.method_7960() && s.method_7909() == item) n += s.method_7947();
        return n;
    }

    public boolean method_7379(class_1799 stack) { // contains
        for (class_1799 s : stacks) if (!s.method_7960() && class_1799.method_31577(s, stack)) return true;
        return false;
    }

    // insertStack: fills matching stacks, then empty main slots; the passed stack shrinks by what fit.
    // True only when all of it fit: a part left over gives false.
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        for (int i = 0; i < MAIN && !stack.method_7960(); i++) {
            class_1799 s = stacks[i];
            if (s.method_7960() || !class_1799.method_31577(s, stack)) continue;
            int move = Math.min(stack.method_7947(), Math.min(s.method_7914(), method_5444()) - s.method_7947());
            if (move > 0) { s.method_7933(move); stack.method_7934(move); }
        }
        for (int i = 0; i < MAIN && !stack.method_7960(); i++) {
            if (!stacks[i].method_7960()) continue;
            int move = Math.min(stack.method_7947(), Math.min(stack.method_7914(), method_5444()));
            class_1799 placed = stack.method_7972();
            placed.method_7939(move);
            stacks[i] = placed;
            stack.method_7934(move);
        }
        return stack.method_7960();
    }

    // offerOrDrop: inserts what fits; the rest is dropped at the player.
    public void method_7398(class_1799 stack) {
        method_7394(stack);
        if (!stack.method_7960()) field_7546.method_7328(stack, false);
    }

    // writeNbt: one compound per non-empty slot with a "Slot" byte.
    public class_2499 method_7384(class_2499 list) {
        for (int i = 0; i < SIZE; i++) {
            if (stacks[i].method_7960()) continue;
            class_2487 nbt = new class_2487();
            nbt.method_10567("Slot", (byte) i);
            stacks[i].method_7953(nbt);
            list.add(nbt);
        }
        return list;
    }

    public void method_7397(class_2499 list) { // readNbt
        method_5448();
        for (int i = 0; i < list.size(); i++) {
            class_2487 nbt = list.method_10602(i);
            int slot = nbt.method_10571("Slot") & 255;
            if (slot < SIZE) stacks[slot] = class_1799.method_7915(nbt);
        }
    }
}
