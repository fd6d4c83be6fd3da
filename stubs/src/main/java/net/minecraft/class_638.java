// Stand-in for Minecraft's ClientWorld (intermediary class_638): the client's view of a world.
// Built over a source world (the in-process server's), it reads blocks, heights, time, weather and
// entities from it (plus entities added to the view itself); built alone it is a world of its own.
// It also answers the sky questions: sky brightness from the time of day, sky and cloud colours.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final class_1937 source;
    public boolean disconnected;

    public class_638(class_5321<class_1937> key) {
        this(key, null);
    }

    public class_638(class_5321<class_1937> key, class_1937 source) {
        super(key, true);
        this.source = source;
    }

    // ---- reads come from the source world when there is one ----
    @Override public class_2680 method_8320(class_2338 pos) {
        return source != null ? source.method_8320(pos) : super.method_8320(pos);
    }

    @Override public class_2586 method_8321(class_2338 pos) {
        return source != null ? source.method_8321(pos) : super.method_8321(pos);
    }

    @Override public int method_8624(class_2902.class_2903 type, int x, int z) {
        return source != null ? source.method_8624(type, x, z) : super.method_8624(type, x, z);
    }

    @Override public long method_8510() {
        return source != null ? source.method_8510() : super.method_8510();
    }

    @Override public long method_8532() {
        return source != null ? source.method_8532() : super.method_8532();
    }

    @Override public boolean method_8419() {
        return source != null ? source.method_8419() : super.method_8419();
    }

    @Override public boolean method_8546() {
        return source != null ? source.method_8546() : super.method_8546();
    }

    @Override public float method_8430(float tickDelta) { // getRainGradient
        return source != null ? source.method_8430(tickDelta) : super.method_8430(tickDelta);
    }

    @Override public List<class_1297> entityList() {
        List<class_1297> all = super.entityList();
        if (source != null) all.addAll(source.entityList());
        return all;
    }

    // getPlayers: the client-side player entities in view
    @Override public List<class_742> method_18456() {
        List<class_742> players = new ArrayList<>();
        for (class_1297 e : entityList()) if (e instanceof class_742 p && !p.method_31481()) players.add(p);
        return players;
    }

    // disconnect: the client drops this world afterwards
    public void method_8525() {
        disconnected = true;
    }

    // ---- sky ----

    /** getSkyBrightness: 1 at noon, 0 at midnight, 0.5 at sunrise and sunset; rain dims it by up to 30%. */
    public float method_23783(float tickDelta) {
        double dayFraction = (Math.floorMod(method_8532(), 24000L) + tickDelta) / 24000.0;
        double sunHeight = Math.cos((dayFraction - 0.25) * 2.0 * Math.PI);
        float brightness = (float) Math.max(0.0, Math.min(1.0, sunHeight * 2.0 + 0.5));
        return brightness * (1.0F - 0.3F * method_8430(tickDelta));
    }

    /** Plain blue scaled by the sky brightness, turned toward grey by rain. */
    public class_243 getSkyColor(class_243 cameraPos, float tickDelta) {
        float light = method_23783(tickDelta);
        class_243 clear = new class_243(0.47 * light, 0.65 * light, 1.0 * light);
        double grey = 0.6 * light;
        return clear.method_35590(new class_243(grey, grey, grey), method_8430(tickDelta) * 0.75);
    }

    /** White scaled by the sky brightness (never below 0.1), darkened by rain. */
    public class_243 getCloudsColor(float tickDelta) {
        float light = Math.max(0.1F, method_23783(tickDelta));
        double shade = light * (1.0 - 0.4 * method_8430(tickDelta));
        return new class_243(shade, shade, light * (1.0 - 0.35 * method_8430(tickDelta)));
    }
}
