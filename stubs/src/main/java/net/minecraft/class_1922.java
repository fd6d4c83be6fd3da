// Stand-in for Minecraft's BlockView (intermediary class_1922): reads block states, and raycasts
// through them (a voxel walk; every state with isSolidStandIn() counts as a full cube).
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos); // getBlockState

    default class_2586 method_8321(class_2338 pos) { return null; } // getBlockEntity

    default class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); } // getFluidState

    /**
     * Only the context's start and end are read, and every state with isSolidStandIn() stops the
     * ray as a full cube; vanilla tests each block's outline or collision shape and, if asked,
     * fluids, so slabs, fences or water are hit differently.
     */
    default class_3965 method_17742(class_3959 context) { // raycast
        class_243 start = context.start, end = context.end;
        double dx = end.field_1352 - start.field_1352, dy = end.field_1351 - start.field_1351, dz = end.field_1350 - start.field_1350;
        int x = (int) Math.floor(start.field_1352), y = (int) Math.floor(start.field_1351), z = (int) Math.floor(start.field_1350);
        int stepX = (int) Math.signum(dx), stepY = (int) Math.signum(dy), stepZ = (int) Math.signum(dz);
        double deltaX = stepX == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dx);
        double deltaY = stepY == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dy);
        double deltaZ = stepZ == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(dz);
        double maxX = stepX == 0 ? Double.MAX_VALUE : deltaX * (stepX > 0 ? x + 1 - start.field_1352 : start.field_1352 - x);
        double maxY = stepY == 0 ? Double.MAX_VALUE : deltaY * (stepY > 0 ? y + 1 - start.field_1351 : start.field_1351 - y);
        double maxZ = stepZ == 0 ? Double.MAX_VALUE : deltaZ * (stepZ > 0 ? z + 1 - start.field_1350 : start.field_1350 - z);
        double t = 0;
        class_2350 side = null;
        while (t <= 1.0) {
            class_2338 pos = new class_2338(x, y, z);
            if (method_8320(pos).isSolidStandIn()) {
                class_243 at = new class_243(start.field_1352 + dx * t, start.field_1351 + dy * t, start.field_1350 + dz * t);
                return side == null ? new class_3965(at, facing(-dx, -dy, -dz), pos, true) : new class_3965(at, side, pos, false);
            }
            if (maxX <= maxY && maxX <= maxZ) {
                t = maxX; maxX += deltaX; x += stepX; side = stepX > 0 ? class_2350.field_11039 : class_2350.field_11034;
            } else if (maxY <= maxZ) {
                t = maxY; maxY += deltaY; y += stepY; side = stepY > 0 ? class_2350.field_11033 : class_2350.field_11036;
            } else {
                t = maxZ; maxZ += deltaZ; z += stepZ; side = stepZ > 0 ? class_2350.field_11043 : class_2350.field_11035;
            }
        }
        return class_3965.method_17778(end, facing(-dx, -dy, -dz), class_2338.method_49638(end));
    }

    private static class_2350 facing(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x >= 0 ? class_2350.field_11034 : class_2350.field_11039;
        if (ay >= az) return y >= 0 ? class_2350.field_11036 : class_2350.field_11033;
        return z >= 0 ? class_2350.field_11035 : class_2350.field_11043;
    }
}
