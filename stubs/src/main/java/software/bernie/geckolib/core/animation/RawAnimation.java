// Stand-in for GeckoLib's RawAnimation: a named sequence of animation stages (loop, play once,
// play and hold the last frame).
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {}

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation thenLoop(String animationName) { return then(animationName, "LOOP"); }
    public RawAnimation thenPlay(String animationName) { return then(animationName, "PLAY_ONCE"); }
    public RawAnimation thenPlayAndHold(String animationName) { return then(animationName, "HOLD_ON_LAST_FRAME"); }

    public RawAnimation then(String animationName, String loopType) {
        stages.add(new Stage(animationName, loopType));
        return this;
    }

    public List<Stage> getAnimationStages() { return stages; }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder("RawAnimation{");
        for (Stage s : stages) sb.append(sb.length() > 13 ? " -> " : "").append(s.animationName()).append('/').append(s.loopType());
        return sb.append('}').toString();
    }

    // One stage: the animation's name and how it loops.
    public record Stage(String animationName, String loopType) {}
}
