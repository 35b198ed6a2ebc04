package unnamed;

/** Tweens the group's value from where it is to end. */
public abstract class FloatTween extends Tween {
    protected float start, end, change;

    @Override
    public void prepare() {
        start = group.getValue();
    }

    public abstract Actor setEnd(float end);

    @Override
    protected void interpolate(float percent) {
        group.setValue(start + change * percent);
    }
}
