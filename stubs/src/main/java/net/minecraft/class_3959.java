// Stand-in for Minecraft's RaycastContext (intermediary class_3959): the segment and options of a
// block raycast (see class_1922.method_17742).
package net.minecraft;

public class class_3959 {
    final class_243 start, end;
    final class_3960 shapeType;
    final class_242 fluidHandling;
    final class_1297 entity;

    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.shapeType = shapeType;
        this.fluidHandling = fluidHandling;
        this.entity = entity;
    }

    public class_243 method_17750() { return start; } // getStart
    public class_243 method_17747() { return end; }   // getEnd

    // Stand-in for RaycastContext.FluidHandling (no fluids exist here).
    public enum class_242 {
        field_1348, // NONE
        field_1347, // SOURCE_ONLY
        field_1345  // ANY
    }

    // Stand-in for RaycastContext.ShapeType: every solid block counts as a full cube.
    public enum class_3960 {
        field_17558, // COLLIDER
        field_17559, // OUTLINE
        field_17560, // VISUAL
        field_23142  // FALLDAMAGE_RESETTING
    }
}
