// Stand-in for Minecraft's HeldItemRenderer (intermediary class_759): only the swing transform of
// a first-person arm, applied to the given matrix stack; no item is drawn.
package net.minecraft;

public class class_759 {
    public class_759() {
    }

    /**
     * Tilts the arm through a swing: progress 0 and 1 leave it at rest, mid-swing it is raised
     * forward and turned toward the centre of the view (mirrored for the left arm).
     */
    public void applySwingOffset(class_4587 matrices, class_1306 arm, float swingProgress) {
        float side = arm == class_1306.field_6183 ? 1.0F : -1.0F;
        float lift = (float) Math.sin(swingProgress * Math.PI);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(side * lift * 20.0F));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(side * lift * -15.0F));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(lift * -60.0F));
    }
}
