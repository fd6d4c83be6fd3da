// Stand-in for Minecraft's ArmorMaterial (intermediary class_1741).
package net.minecraft;

public interface class_1741 {
    int method_48402(class_1738.class_8051 type); // getDurability
    int method_48403(class_1738.class_8051 type); // getProtection
    int method_7699();                            // getEnchantability
    class_3414 method_7698();                     // getEquipSound
    class_1856 method_7695();                     // getRepairIngredient
    String method_7694();                         // getName
    float method_7700();                          // getToughness
    float method_24355();                         // getKnockbackResistance
}
