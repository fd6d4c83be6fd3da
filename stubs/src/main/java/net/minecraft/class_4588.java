// Stand-in for Minecraft's VertexConsumer (intermediary class_4588): receives vertex data in the
// builder style the renderers use. Counter is a plain implementation that counts what it gets.
package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public interface class_4588 {
    // vertex(x, y, z)
    class_4588 method_22912(double x, double y, double z);

    // color(r, g, b, a)
    class_4588 method_1336(int red, int green, int blue, int alpha);

    // texture(u, v)
    class_4588 method_22913(float u, float v);

    // overlay(uv)
    class_4588 method_22922(int overlay);

    // light(packed)
    class_4588 method_22916(int light);

    // normal(x, y, z)
    class_4588 method_22914(float x, float y, float z);

    // next: the vertex is complete
    void method_1344();

    // vertex transformed by a position matrix
    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector4f v = matrix.transform(new Vector4f(x, y, z, 1.0F));
        return method_22912(v.x, v.y, v.z);
    }

    // normal transformed by a normal matrix
    default class_4588 method_23763(Matrix3f matrix, float x, float y, float z) {
        Vector3f n = matrix.transform(new Vector3f(x, y, z));
        return method_22914(n.x, n.y, n.z);
    }

    /** Counts vertices (started and completed) and remembers the last position. */
    class Counter implements class_4588 {
        public int started;
        public int completed;
        public double lastX, lastY, lastZ;

        @Override public class_4588 method_22912(double x, double y, double z) {
            started++;
            lastX = x;
            lastY = y;
            lastZ = z;
            return this;
        }
        @Override public class_4588 method_1336(int red, int green, int blue, int alpha) { return this; }
        @Override public class_4588 method_22913(float u, float v) { return this; }
        @Override public class_4588 method_22922(int overlay) { return this; }
        @Override public class_4588 method_22916(int light) { return this; }
        @Override public class_4588 method_22914(float x, float y, float z) { return this; }
        @Override public void method_1344() { completed++; }
    }
}
