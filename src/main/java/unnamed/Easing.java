package unnamed;

import com.badlogic.gdx.math.Interpolation;

/** The easing curves tweens can take; a tween without one is linear. */
public enum Easing {
    BounceOut(Interpolation.bounceOut);

    private final Interpolation interpolation;

    Easing(Interpolation interpolation) {
        this.interpolation = interpolation;
    }

    public float apply(float percent) {
        return interpolation.apply(percent);
    }
}
