// Stand-in for GeckoLib's AnimationController: runs its state handler (the mod's predicate) and
// remembers the animation it chose (currentAnimation); nothing is interpolated or rendered.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    protected final T animatable;
    protected final String name;
    protected final int transitionLength;
    protected final AnimationStateHandler<T> stateHandler;
    public RawAnimation currentAnimation;
    private PlayState lastState = PlayState.STOP;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public AnimationController(T animatable, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this(animatable, "base_controller", transitionTickTime, animationHandler);
    }

    public String getName() { return name; }
    public T getAnimatable() { return animatable; }
    public RawAnimation getCurrentRawAnimation() { return currentAnimation; }
    public PlayState getLastPlayState() { return lastState; }

    public void setAnimation(RawAnimation animation) { currentAnimation = animation; }

    public void stop() { currentAnimation = null; }

    // Runs the handler with this tick's state; STOP clears the animation.
    public PlayState process(AnimationState<T> state) {
        state.withController(this);
        lastState = stateHandler.handle(state);
        if (lastState == PlayState.STOP) stop();
        return lastState;
    }

    // Stand-in for AnimationController.AnimationStateHandler: the predicate choosing the animation.
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
