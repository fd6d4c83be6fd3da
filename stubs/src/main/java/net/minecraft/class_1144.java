// Stand-in for Minecraft's SoundManager (intermediary class_1144): sounds need not play, so it
// only remembers the last ones asked for.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    public final List<class_1109> played = new ArrayList<>();

    // play(sound)
    public void method_4873(class_1109 sound) {
        if (played.size() >= 64) played.remove(0);
        played.add(sound);
    }
}
