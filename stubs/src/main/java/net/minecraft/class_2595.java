// Stand-in for Minecraft's ChestBlockEntity (intermediary class_2595): 27 item slots and an
// optional custom name, kept in NBT as "Items" and "CustomName".
package net.minecraft;

public class class_2595 extends class_2621 {
    private class_2561 customName;

    public class_2595(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    public void method_17488(class_2561 name) { customName = name; } // setCustomName
    public class_2561 method_5797() { return customName; }          // getCustomName (null when unnamed)

    @Override public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        customName = nbt.method_10545("CustomName") ? class_2561.method_43470(nbt.method_10558("CustomName")) : null;
    }

    @Override protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
    }
}
