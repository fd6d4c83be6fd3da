// Stand-in for Minecraft's WorldRenderer (intermediary class_761): a frame draws no terrain; it
// runs the registered entity renderers for the world's entities (camera-relative), draws the players
// (the player renderer's part: the player model posed by its setAngles and drawn as its boxes, with
// worn GeckoLib armor through the item's render provider) and then fires
// WorldRenderEvents.AFTER_ENTITIES. FrameConsumers draws what all of them emit into the frame. Also
// the box-outline and light helpers the project calls.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.RenderProvider;
import software.bernie.geckolib.renderer.GeoArmorRenderer;

public class class_761 {
    /** Packed light used everywhere: full block light and full sky light. */
    public static final int FULL_BRIGHT = 15728880;

    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    private final class_4604 frustum = new class_4604();
    public final class_591<class_742> playerModel = new class_591<>(false); // public so a test can read the pose last drawn

    /** The renderer for an entity's type, built once from its registered factory; null if none. */
    @SuppressWarnings("unchecked")
    public <E extends class_1297> class_897<E> rendererFor(E entity) {
        class_1299<?> type = entity.method_5864();
        if (!renderers.containsKey(type)) {
            class_5617<class_1297> factory = (class_5617<class_1297>) EntityRendererRegistry.all().get(type);
            renderers.put(type, factory == null ? null : factory.create(new class_5617.class_5618()));
        }
        return (class_897<E>) renderers.get(type);
    }

    /** One frame of the world as seen from the (already updated) camera. */
    public void render(class_638 world, class_4184 camera, float tickDelta, class_4587 matrices, class_4597 consumers) {
        class_243 eye = camera.method_19326();
        for (class_1297 entity : world.entityList()) {
            if (entity.method_31481()) continue;
            class_897<class_1297> renderer = rendererFor(entity);
            if (renderer == null || !renderer.method_3933(entity, frustum, eye.field_1352, eye.field_1351, eye.field_1350)) continue;
            matrices.method_22903();
            matrices.method_22904(class_3532.method_16436(tickDelta, entity.field_6014, entity.method_23317()) - eye.field_1352,
                    class_3532.method_16436(tickDelta, entity.field_6036, entity.method_23318()) - eye.field_1351,
                    class_3532.method_16436(tickDelta, entity.field_5969, entity.method_23321()) - eye.field_1350);
            renderer.method_3936(entity, entity.method_36454(), tickDelta, matrices, consumers, FULL_BRIGHT);
            matrices.method_22909();
        }
        for (class_742 player : world.method_18456()) {
            // the own body only in third person, as the game does
            if (player != camera.method_19331() || camera.method_19333()) renderPlayer(player, eye, tickDelta, matrices, consumers);
        }
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(
                new WorldRenderContext.Simple(camera, matrices, consumers, tickDelta));
    }

    // drawBox(matrices, lines, box, r, g, b, a): the 12 edges of the box as 24 line vertices
    public static void method_22982(class_4587 matrices, class_4588 lines, class_238 box, float red, float green, float blue, float alpha) {
        Matrix4f position = matrices.method_23760().method_23761();
        Matrix3f normal = matrices.method_23760().method_23762();
        double[] xs = {box.field_1323, box.field_1320};
        double[] ys = {box.field_1322, box.field_1325};
        double[] zs = {box.field_1321, box.field_1324};
        int r = Math.round(red * 255), g = Math.round(green * 255), b = Math.round(blue * 255), a = Math.round(alpha * 255);
        // each edge joins two corners that differ in exactly one axis bit (x = 1, y = 2, z = 4)
        for (int corner = 0; corner < 8; corner++) {
            for (int axis = 1; axis <= 4; axis <<= 1) {
                if ((corner & axis) != 0) continue;
                int other = corner | axis;
                float nx = axis == 1 ? 1 : 0, ny = axis == 2 ? 1 : 0, nz = axis == 4 ? 1 : 0;
                for (int c : new int[] {corner, other}) {
                    lines.method_22918(position, (float) xs[c & 1], (float) ys[(c >> 1) & 1], (float) zs[(c >> 2) & 1])
                            .method_1336(r, g, b, a).method_23763(normal, nx, ny, nz).method_1344();
                }
            }
        }
    }

    // getLightmapCoordinates(world, pos): the stand-in has no light engine, so every place is lit
    public static int method_23794(class_1937 world, class_2338 pos) {
        return FULL_BRIGHT;
    }

    /**
     * The player renderer: setAngles poses the model (limbs from the walking speed, head relative to
     * the body), which is drawn as its boxes in a colour of the player's own; each worn armor piece
     * that is a GeckoLib item is drawn by the model its render provider gives, in its texture's layer.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderPlayer(class_742 player, class_243 eye, float tickDelta, class_4587 matrices, class_4597 consumers) {
        float age = player.field_6012 + tickDelta;
        float limbDistance = (float) Math.min(1.0, player.method_18798().method_37267() * 4.0);
        playerModel.setAngles(player, age, limbDistance, age, player.field_6241 - player.field_6283, player.method_36455());
        matrices.method_22903();
        matrices.method_22904(class_3532.method_16436(tickDelta, player.field_6014, player.method_23317()) - eye.field_1352,
                class_3532.method_16436(tickDelta, player.field_6036, player.method_23318()) - eye.field_1351,
                class_3532.method_16436(tickDelta, player.field_5969, player.method_23321()) - eye.field_1350);
        matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(180.0F - player.field_6283)));
        matrices.method_22905(-1.0F, -1.0F, 1.0F); // model space: y down, 1/16 block a pixel, feet at 24
        matrices.method_46416(0.0F, -1.501F, 0.0F);
        class_4588 skin = consumers.getBuffer(class_1921.method_23578(new class_2960("minecraft", "textures/entity/player/wide/steve.png")));
        int color = 0xFF000000 | (player.method_5820().hashCode() & 0x3F3F3F) | 0x8C8C8C;
        for (class_630 part : new class_630[]{playerModel.field_3398, playerModel.field_3391, playerModel.field_3401,
                playerModel.field_27433, playerModel.field_3392, playerModel.field_3397}) part(matrices, skin, playerModel, part, 0.0F, color);
        for (class_1304 slot : new class_1304[]{class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166}) {
            class_1799 stack = player.method_6118(slot);
            if (!(stack.method_7909() instanceof GeoItem item) || item.getRenderProvider() == null
                    || !(item.getRenderProvider().get() instanceof RenderProvider provider)) continue;
            class_572<class_1309> armor = provider.getHumanoidArmorModel(player, stack, slot, (class_572) playerModel);
            class_2960 texture = armor instanceof GeoArmorRenderer<?> geo ? geo.textureStandIn() : null;
            armor.method_2828(matrices, consumers.getBuffer(class_1921.method_23578(texture)), FULL_BRIGHT, class_4608.field_21444, 1.0F, 1.0F, 1.0F, 1.0F);
        }
        matrices.method_22909();
    }

    /** One model part: its box (head 8x8x8, body 8x12x4, limbs 4x12x4 pixels) turned about its pivot by its angles. */
    private static void part(class_4587 matrices, class_4588 out, class_572<?> model, class_630 part, float grow, int color) {
        float[] box = part == model.field_3398 ? new float[]{-4, -8, -4, 8, 8, 8} : part == model.field_3391 ? new float[]{-4, 0, -2, 8, 12, 4}
                : part == model.field_3401 ? new float[]{-3, -2, -2, 4, 12, 4} : part == model.field_27433 ? new float[]{-1, -2, -2, 4, 12, 4}
                : new float[]{-2, 0, -2, 4, 12, 4};
        matrices.method_22903();
        matrices.method_46416(part.field_3657 / 16.0F, part.field_3656 / 16.0F, part.field_3655 / 16.0F);
        matrices.method_22907(new Quaternionf().rotationZYX(part.field_3674, part.field_3675, part.field_3654));
        box(matrices, out, (box[0] - grow) / 16.0F, (box[1] - grow) / 16.0F, (box[2] - grow) / 16.0F,
                (box[0] + box[3] + grow) / 16.0F, (box[1] + box[4] + grow) / 16.0F, (box[2] + box[5] + grow) / 16.0F, color);
        matrices.method_22909();
    }

    /** The six faces of a box as quads in one colour, with their normals. */
    public static void box(class_4587 matrices, class_4588 out, float x0, float y0, float z0, float x1, float y1, float z1, int color) {
        Matrix4f position = matrices.method_23760().method_23761();
        Matrix3f normal = matrices.method_23760().method_23762();
        float[][] faces = { // normal, then four corners as (x, y, z) picks of 0 = low, 1 = high
                {-1, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0}, {1, 0, 0, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1},
                {0, -1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1}, {0, 1, 0, 0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0},
                {0, 0, -1, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0, 0}, {0, 0, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1}};
        for (float[] f : faces) {
            for (int c = 0; c < 4; c++) {
                out.method_22918(position, f[3 + c * 3] == 0 ? x0 : x1, f[4 + c * 3] == 0 ? y0 : y1, f[5 + c * 3] == 0 ? z0 : z1)
                        .method_1336((color >> 16) & 255, (color >> 8) & 255, color & 255, (color >>> 24))
                        .method_23763(normal, f[0], f[1], f[2]).method_1344();
            }
        }
    }

    /**
     * Vertex consumers that draw into a frame: each vertex (relative to the eye, or in view space for
     * the hand) is seen along the given right/up/forward axes and projected with a 70 degree vertical
     * field of view. Every four vertices (two on the lines layer) are a face filled in its first
     * vertex's colour (opaque), shaded by its normal; faces are drawn farthest first by flush(), together with
     * world-space text (name labels) at its projected place. Faces reaching behind the eye are left out.
     */
    public static final class FrameConsumers implements class_4597 {
        private final class_332 context;
        private final float width, height, scale;
        private final Vector3f right, up, forward;
        private final List<Shape> shapes = new ArrayList<>();

        /** A face or line in frame pixels, or a text label at (xs[0], ys[0]) in scaled pixels. */
        private record Shape(double depth, int[] xs, int[] ys, int color, String text, int background) {}

        public FrameConsumers(class_332 context, Vector3f right, Vector3f up, Vector3f forward) {
            this.context = context;
            this.width = context.method_51421();
            this.height = context.method_51443();
            this.scale = context.image().getWidth() / width;
            this.right = right;
            this.up = up;
            this.forward = forward;
        }

        /** Seen from a camera: its right, up and forward axes in the world. */
        public static FrameConsumers of(class_332 context, class_4184 camera) {
            double yaw = Math.toRadians(camera.method_19330()), pitch = Math.toRadians(camera.method_19329());
            float sy = (float) Math.sin(yaw), cy = (float) Math.cos(yaw), sp = (float) Math.sin(pitch), cp = (float) Math.cos(pitch);
            return new FrameConsumers(context, new Vector3f(-cy, 0, -sy), new Vector3f(-sy * sp, cp, cy * sp), new Vector3f(-sy * cp, -sp, cy * cp));
        }

        /** The distance (in scaled pixels) of the picture plane for a 70 degree vertical field of view. */
        public static float focal(float height) {
            return (float) (height / 2.0 / Math.tan(Math.toRadians(35.0)));
        }

        /** The projected point (x, y, depth), or null behind the eye. */
        private float[] project(float x, float y, float z) {
            Vector3f p = new Vector3f(x, y, z);
            float depth = p.dot(forward);
            if (depth < 0.05F) return null;
            float f = focal(height);
            return new float[]{width / 2 + p.dot(right) / depth * f, height / 2 - p.dot(up) / depth * f, depth};
        }

        @Override public class_4588 getBuffer(class_1921 layer) {
            return new Builder("lines".equals(layer.name) ? 2 : 4);
        }

        /** World-space text whose origin the matrix places; drawn centred there with its background. */
        public void text(String text, Matrix4f matrix, int color, int background) {
            Vector3f at = matrix.transformPosition(new Vector3f());
            float[] p = project(at.x, at.y, at.z);
            if (p == null) return;
            shapes.add(new Shape(p[2], new int[]{Math.round(p[0])}, new int[]{Math.round(p[1])}, color, text, background));
        }

        /** Draws what was emitted, farthest first. */
        public void flush() {
            shapes.sort((a, b) -> Double.compare(b.depth, a.depth));
            class_327 font = class_310.method_1551().field_1772;
            Graphics2D g = context.image().createGraphics();
            for (Shape s : shapes) {
                if (s.text != null) {
                    Graphics2D scaled = (Graphics2D) g.create();
                    scaled.scale(scale, scale);
                    int w = font.method_1727(s.text), x = s.xs[0] - w / 2, y = s.ys[0] - 4;
                    scaled.setColor(new Color(s.background, true));
                    scaled.fillRect(x - 1, y - 1, w + 2, 10);
                    font.drawStandIn(scaled, s.text, x, y, s.color, false);
                    scaled.dispose();
                    continue;
                }
                g.setColor(new Color(s.color, true));
                if (s.xs.length == 2) g.drawLine(s.xs[0], s.ys[0], s.xs[1], s.ys[1]);
                else g.fillPolygon(s.xs, s.ys, s.xs.length);
            }
            g.dispose();
            shapes.clear();
        }

        private final class Builder implements class_4588 {
            private final int corners;
            private final List<float[]> pending = new ArrayList<>();
            private float x, y, z, shade = 1.0F, firstShade;
            private int color = 0xFFFFFFFF, firstColor;

            Builder(int corners) {
                this.corners = corners;
            }

            @Override public class_4588 method_22912(double x, double y, double z) {
                this.x = (float) x;
                this.y = (float) y;
                this.z = (float) z;
                return this;
            }

            @Override public class_4588 method_1336(int red, int green, int blue, int alpha) {
                color = (alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | (blue & 255);
                return this;
            }

            @Override public class_4588 method_22914(float nx, float ny, float nz) {
                shade = 0.78F + 0.22F * ny + 0.08F * Math.abs(nx); // lit from above
                return this;
            }

            @Override public class_4588 method_22913(float u, float v) { return this; }
            @Override public class_4588 method_22922(int overlay) { return this; }
            @Override public class_4588 method_22916(int light) { return this; }

            @Override public void method_1344() {
                if (pending.isEmpty()) {
                    firstColor = color;
                    firstShade = Math.min(1.0F, shade);
                }
                pending.add(new float[]{x, y, z});
                if (pending.size() < corners) return;
                int[] xs = new int[corners], ys = new int[corners];
                double depth = 0;
                boolean visible = true;
                for (int i = 0; i < corners && visible; i++) {
                    float[] v = pending.get(i), p = project(v[0], v[1], v[2]);
                    visible = p != null;
                    if (!visible) break;
                    xs[i] = Math.round(p[0] * scale);
                    ys[i] = Math.round(p[1] * scale);
                    depth += p[2] / corners;
                }
                if (visible) {
                    float s = firstShade;
                    int shaded = 0xFF000000 | Math.round(((firstColor >> 16) & 255) * s) << 16
                            | Math.round(((firstColor >> 8) & 255) * s) << 8 | Math.round((firstColor & 255) * s);
                    shapes.add(new Shape(depth, xs, ys, shaded, null, 0));
                }
                pending.clear();
                shade = 1.0F;
                color = 0xFFFFFFFF;
            }
        }
    }
}
