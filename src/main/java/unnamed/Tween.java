package unnamed;

/**
 * An action that runs for a duration: each frame the share of the duration that has passed, eased
 * by the easing (linear without one), goes to interpolate. The end is reached exactly.
 */
public abstract class Tween extends Actor {
    protected float duration = 0;
    protected Easing easing = null;

    public Actor setEasing(Easing easing) {
        this.easing = easing;
        return this;
    }

    @Override
    public Actor onAdded() {
        elapsed = 0;
        sync();
        return this;
    }

    // Reads the start from the group and measures the change to the end
    public void sync() {
        prepare();
        begin();
    }

    public void prepare() {}

    public void begin() {}

    public Actor setEnd(float x, float y) {
        return this;
    }

    protected abstract void interpolate(float percent);

    public void reset() {}

    public int getDimensionCount() {
        return 1;
    }

    @Override
    public void update(float dt) {
        elapsed += dt;
        float percent = elapsed >= duration ? 1 : elapsed / duration;
        interpolate(easing == null || percent == 1 ? percent : easing.apply(percent));
    }

    @Override
    public boolean isDone() {
        return elapsed >= duration;
    }
}
