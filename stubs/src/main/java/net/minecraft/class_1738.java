// Stand-in for Minecraft's ArmorItem (intermediary class_1738): armor of a material for one slot
// type; durability defaults to the material's for that type; using it puts it on, and while worn
// its protection counts in the wearer's armor (class_1309.method_6096).
package net.minecraft;

public class class_1738 extends class_1792 {
    private final class_1741 material;
    private final class_8051 type;

    public class_1738(class_1741 material, class_8051 type, class_1792.class_1793 settings) {
        super(settings.method_7898(material.method_48402(type)));
        this.material = material;
        this.type = type;
    }

    public class_1304 method_7685() { return type.method_48399(); }       // getSlotType
    public int method_7687() { return material.method_48403(type); }      // getProtection

    // use: puts the piece on; what was worn in that slot goes back to the hand.
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        class_1799 worn = user.method_6118(method_7685());
        user.method_5673(method_7685(), stack);
        return class_1271.method_29237(worn, world.field_9236);
    }

    // Stand-in for ArmorItem.Type.
    public enum class_8051 {
        field_41934, // HELMET
        field_41935, // CHESTPLATE
        field_41936, // LEGGINGS
        field_41937; // BOOTS

        public class_1304 method_48399() { // getEquipmentSlot
            return switch (this) {
                case field_41934 -> class_1304.field_6169;
                case field_41935 -> class_1304.field_6174;
                case field_41936 -> class_1304.field_6172;
                case field_41937 -> class_1304.field_6166;
            };
        }
    }
}
