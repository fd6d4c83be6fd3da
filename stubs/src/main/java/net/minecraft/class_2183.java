// Stand-in for Minecraft's EntityAnchorArgumentType (intermediary class_2183); only its anchor enum
// (feet or eyes) is used, by Entity.lookAt.
package net.minecraft;

public class class_2183 {
    // Stand-in for EntityAnchorArgumentType.EntityAnchor: the point of an entity a look starts from.
    public enum class_2184 {
        field_9851, // FEET
        field_9853; // EYES

        public class_243 method_9302(class_1297 e) { // positionAt
            return this == field_9853 ? e.method_33571() : e.method_19538();
        }
    }
}
