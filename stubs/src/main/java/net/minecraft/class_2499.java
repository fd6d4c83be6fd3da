// Stand-in for Minecraft's NbtList (intermediary class_2499): a list of NBT values of one type,
// with typed getters that read 0 / an empty compound when the index or type does not match.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends java.util.AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();
    private byte type;

    public class_2499() { }

    byte elementType() { return type; }

    @Override public byte method_10711() { return 9; }
    @Override public class_2520 method_10707() { return method_10612(); }

    public class_2499 method_10612() { // copy (deep)
        class_2499 c = new class_2499();
        for (class_2520 e : items) c.add(e.method_10707());
        return c;
    }

    @Override public void write(DataOutput out) throws IOException {
        out.writeByte(items.isEmpty() ? 0 : type);
        out.writeInt(items.size());
        for (class_2520 e : items) e.write(out);
    }

    @Override public class_2520 get(int i) { return items.get(i); }
    @Override public int size() { return items.size(); }
    @Override public class_2520 remove(int i) { return items.remove(i); }

    @Override public class_2520 set(int i, class_2520 e) {
        check(e);
        return items.set(i, e);
    }

    @Override public void add(int i, class_2520 e) {
        check(e);
        items.add(i, e);
    }

    /**
     * The type is taken from any element added while the list is empty, even one of type 0, which
     * the game's list refuses with this exception.
     */
    private void check(class_2520 e) {
        if (items.isEmpty()) type = e.method_10711();
        else if (e.method_10711() != type) throw new UnsupportedOperationException("Trying to add tag of type " + e.method_10711() + " to list of " + type);
    }

    public class_2487 method_10602(int i) { // getCompound
        return i >= 0 && i < items.size() && items.get(i) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2499 method_10534(int i) { // getList
        return i >= 0 && i < items.size() && items.get(i) instanceof class_2499 l ? l : new class_2499();
    }

    public int method_10600(int i) { // getInt
        return i >= 0 && i < items.size() && items.get(i) instanceof Value v && v.type() == 3 ? (Integer) v.value() : 0;
    }

    /**
     * Elements are joined with ", ", while the game's text form of a list uses a bare comma.
     */
    @Override public String toString() { return items.toString(); }
}
