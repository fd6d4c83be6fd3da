// Stand-in for Minecraft's ItemStack (intermediary class_1799): an item, a real count and an
// optional NBT compound holding "Damage", the custom name (display.Name, plain text) and
// "Enchantments". Saved as {id, Count, tag}.
package net.minecraft;

import java.util.function.Consumer;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0); // EMPTY

    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() { // isEmpty
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; } // getItem
    public boolean method_31574(class_1792 other) { return method_7909() == other; }        // isOf
    public boolean method_31573(class_6862<class_1792> tag) { return tag.contains(method_7909()); } // isIn
    public int method_7947() { return method_7960() ? 0 : count; }                          // getCount
    public void method_7939(int count) { if (this != field_8037) this.count = count; }      // setCount
    public void method_7933(int amount) { method_7939(count + amount); }                    // increment
    public void method_7934(int amount) { method_7939(count - amount); }                    // decrement
    public int method_7914() { return method_7909().method_7882(); }                        // getMaxCount
    public boolean method_19267() { return method_7909().method_19263(); }                  // isFood

    public class_1799 method_7971(int amount) { // split
        int n = Math.min(amount, method_7947());
        if (n <= 0) return field_8037;
        class_1799 part = method_7972();
        part.method_7939(n);
        method_7934(n);
        return part;
    }

    public class_1799 method_7972() { // copy
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        if (nbt != null) copy.nbt = nbt.method_10553();
        return copy;
    }

    // canCombine: same item and same NBT.
    public static boolean method_31577(class_1799 a, class_1799 b) {
        // An empty compound counts the same as no compound here, whereas in Minecraft a stack with
        // an empty compound does not combine with one that has none.
        return a.method_7909() == b.method_7909() && java.util.Objects.equals(a.tagOrNull(), b.tagOrNull());
    }

    private class_2487 tagOrNull() { return nbt == null || nbt.method_33133() ? null : nbt; }

    public class_2487 method_7969() { return nbt; }                                     // getNbt
    public boolean method_7985() { return nbt != null; }                                // hasNbt
    public void method_7980(class_2487 nbt) { if (this != field_8037) this.nbt = nbt; } // setNbt
    public class_2487 method_7948() { // getOrCreateNbt
        if (this == field_8037) return new class_2487();
        if (nbt == null) nbt = new class_2487();
        return nbt;
    }

    public boolean method_7963() { // isDamageable
        return !method_7960() && method_7909().method_7846() && (nbt == null || !nbt.method_10577("Unbreakable"));
    }
    public int method_7936() { return method_7909().method_7841(); }                    // getMaxDamage
    public int method_7919() { return nbt == null ? 0 : nbt.method_10550("Damage"); }  // getDamage
    public void method_7974(int damage) { method_7948().method_10569("Damage", Math.max(0, damage)); } // setDamage
    public boolean method_7986() { return method_7963() && method_7919() > 0; }        // isDamaged

    // damage: wears the stack (not on the client nor for creative players); when it breaks the
    // stack shrinks by one and breakCallback runs.
    public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> breakCallback) {
        if (!method_7963() || entity.method_37908() == null || entity.method_37908().field_9236) return;
        if (entity instanceof class_1657 player && player.method_31549().field_7477) return;
        // Wear is added in full here, whereas in Minecraft the Unbreaking enchantment may cancel
        // each point first.
        int damage = method_7919() + amount;
        method_7974(damage);
        if (damage >= method_7936()) {
            breakCallback.accept(entity);
            method_7934(1);
            method_7974(0);
        }
    }

    public boolean method_7938() { return nbt != null && nbt.method_10562("display").method_10545("Name"); } // hasCustomName

    public class_1799 method_7977(class_2561 name) { // setCustomName
        class_2487 display = method_7948().method_10562("display");
        // The name is kept as plain text, whereas Minecraft stores a custom name as a JSON text
        // component.
        display.method_10582("Name", name.getString());
        method_7948().method_10566("display", display);
        return this;
    }

    public class_2561 method_7964() { // getName
        return method_7938() ? class_2561.method_43470(nbt.method_10562("display").method_10558("Name"))
                : method_7909().method_7864(this);
    }

    public void method_7978(class_1887 enchantment, int level) { // addEnchantment
        class_2499 list = method_7921();
        class_2487 entry = new class_2487();
        entry.method_10582("id", enchantment.idStandIn());
        // The level is written as an int here, whereas Minecraft writes "lvl" as a short.
        entry.method_10569("lvl", level);
        list.add(entry);
        method_7948().method_10566("Enchantments", list);
    }

    public class_2499 method_7921() { return method_7948().method_10554("Enchantments", 10); } // getEnchantments
    public boolean method_7942() { return nbt != null && !nbt.method_10554("Enchantments", 10).isEmpty(); } // hasEnchantments
    public boolean method_7958() { return method_7909().method_7886(this); }            // hasGlint

    public class_2487 method_7953(class_2487 out) { // writeNbt
        out.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(method_7909())));
        out.method_10567("Count", (byte) method_7947());
        if (nbt != null) out.method_10566("tag", nbt.method_10553());
        return out;
    }

    public static class_1799 method_7915(class_2487 in) { // fromNbt
        class_2960 id = class_2960.method_12829(in.method_10558("id"));
        class_1792 item = id == null || !class_7923.field_41178.method_10250(id) ? null : class_7923.field_41178.method_10223(id);
        if (item == null) return field_8037;
        class_1799 stack = new class_1799(item, in.method_10571("Count"));
        if (in.method_10573("tag", 10)) stack.nbt = in.method_10562("tag").method_10553();
        return stack;
    }

    @Override public String toString() { return method_7947() + " " + method_7909(); }
}
