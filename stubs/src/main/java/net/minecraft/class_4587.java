// Stand-in for Minecraft's MatrixStack (intermediary class_4587): a stack of position/normal
// matrices (JOML) with push, pop, translate, scale and rotate.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    // push
    public void method_22903() {
        class_4665 top = stack.peek();
        stack.push(new class_4665(new Matrix4f(top.position), new Matrix3f(top.normal)));
    }

    // pop
    public void method_22909() {
        if (stack.size() <= 1) throw new IllegalStateException("matrix stack underflow");
        stack.pop();
    }

    // peek
    public class_4665 method_23760() {
        return stack.peek();
    }

    // translate(double, double, double)
    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    // translate(float, float, float)
    public void method_46416(float x, float y, float z) {
        stack.peek().position.translate(x, y, z);
    }

    // scale: normals get the inverse scale so they stay perpendicular to surfaces
    public void method_22905(float x, float y, float z) {
        class_4665 top = stack.peek();
        top.position.scale(x, y, z);
        top.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
    }

    // multiply by a rotation
    public void method_22907(Quaternionf rotation) {
        class_4665 top = stack.peek();
        top.position.rotate(rotation);
        top.normal.rotate(rotation);
    }

    // Stand-in for MatrixStack.Entry: the position and normal matrices of one stack level.
    public static final class class_4665 {
        final Matrix4f position;
        final Matrix3f normal;

        class_4665(Matrix4f position, Matrix3f normal) {
            this.position = position;
            this.normal = normal;
        }

        // getPositionMatrix
        public Matrix4f method_23761() {
            return position;
        }

        // getNormalMatrix
        public Matrix3f method_23762() {
            return normal;
        }
    }
}
