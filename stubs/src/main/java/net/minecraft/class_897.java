// Stand-in for Minecraft's EntityRenderer (intermediary class_897): keeps the shadow radius and
// answers the texture and visibility questions; the base render draws nothing.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    // shadowRadius (public here so a test can read what a renderer set)
    public float field_4673;

    protected class_897(class_5617.class_5618 context) {
    }

    // render(entity, yaw, tickDelta, matrices, vertexConsumers, light)
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    // getTexture(entity)
    public abstract class_2960 method_3931(T entity);

    // shouldRender(entity, frustum, cameraX, cameraY, cameraZ)
    public boolean method_3933(T entity, class_4604 frustum, double x, double y, double z) {
        return true;
    }
}
